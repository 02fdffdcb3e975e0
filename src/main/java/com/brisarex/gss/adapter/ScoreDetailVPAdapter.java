/*
 * Pages through images in a ViewPager, building one full-size, centre-cropped ImageView per URL up
 * front in the constructor. Glide loads each non-empty URL, with the default picture as
 * placeholder and on error. An empty URL gets the default picture directly. instantiateItem and
 * destroyItem only add and remove these prebuilt views, and isViewFromObject matches by identity
 * because each page's key is its own view.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;

import java.util.ArrayList;
import java.util.List;

//图片详情适配器
public class ScoreDetailVPAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageView> imageViews;
    private List<String> urls;
    public ScoreDetailVPAdapter(Context context, List<String> urls){
        this.mContext = context;
        this.urls = urls;
        imageViews = new ArrayList<>();

        // Views are made eagerly, one per URL and in the same order. The page count therefore
        // equals urls.size() and never changes after construction.
        for (int i=0; i<urls.size(); i++){
            ImageView view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            if (!TextUtils.isEmpty(urls.get(i))) {
                Log.e("图片连接不为空", urls.get(i));
                Glide.with(mContext).load(this.urls.get(i)).placeholder(R.mipmap.default_goods_pic).error(R.mipmap.default_goods_pic).into(view);
            } else {
                Log.e("图片连接为空", "" + i);
                view.setImageResource(R.mipmap.default_goods_pic);
            }
            imageViews.add(view);
        }
    }
    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view stays in imageViews, so instantiateItem can add the same view back when
        // the user returns to that page.
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
