/*
 * Drives a ViewPager banner of top-list ads, one image page per ad. Page views are not made on
 * demand. They are prebuilt as RoundedImageViews inside notifyDataSetChanged, and instantiateItem
 * only attaches the prebuilt view. mChild makes the next getItemPosition calls answer
 * POSITION_NONE, so that the pager discards its old pages and instantiates the new ones. The
 * constructor builds no views, so pages appear only after setList or notifyDataSetChanged has run.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class AdpagerAdapterForTopList extends PagerAdapter {

    private List<HomeBean.TopListBean> list;
    private Context context;
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * The number of pending getItemPosition calls that should still report POSITION_NONE after a
     * rebuild.
     */
    private int mChild = 0;


    public AdpagerAdapterForTopList(List<HomeBean.TopListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<HomeBean.TopListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages.
        if ((list != null) && (list.size() > 0))
            return list.size();
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page object is its own view, so identity comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // After the list changes, the pager may destroy a page that predates the rebuilt views,
        // so the page object it passes back is the one removed.
        if (object instanceof View) {
            try {
                container.removeView((View) object);
            }catch (IndexOutOfBoundsException e){

            }
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Returns no page while the views have not been built yet.
        if (imageViews.size()==0){
            return  null;
        }
        // The position indexes the prebuilt views, so it relies on the list not having changed
        // since the last rebuild.
        container.addView(imageViews.get(position));

        return imageViews.get(position);
    }

    /**
     * Overrides the pager's notify so that every data change first rebuilds all page views;
     * setList reaches this method as well.
     */
    public void notifyDataSetChanged(){
        // Set from the new count before rebuilding: with 3 ads, the next 3 getItemPosition calls
        // return POSITION_NONE.
        mChild = getCount();
        if (imageViews != null) {
            imageViews.clear();
        }

        // Uses list directly, so the list must be non-null here.
        for (int i = 0; i < list.size(); i++) {
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置图像的图形
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A missing or empty logo skips loading, so the page stays without an image.
            if (list.get(i).getAdLogo()!=null && !TextUtils.isEmpty(list.get(i).getAdLogo())){
                Glide.with(context).load(list.get(i).getAdLogo()).placeholder(R.mipmap.default_banner_pic).error(R.mipmap.default_banner_pic).into(imageView);
            }
            // Each page keeps its own index for the click callback.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, finalI);
                    }
                }
            });

            imageViews.add(imageView);
        }

       // The base notify makes the pager call getItemPosition for its current pages and then
       // re-instantiate them.
       super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Once mChild reaches zero, the base class's answer is used.
        if (mChild > 0) {
            mChild--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener
            (OnItemClickListener
                     onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
