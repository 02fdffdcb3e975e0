/*
 * Pages through a fixed list of prepared ImageViews in a ViewPager, where each page is the
 * ImageView itself. instantiateItem adds the view to the container and returns it as the page key,
 * isViewFromObject matches by identity, and destroyItem removes the view again. Tapping the last
 * page marks the intro as seen in shared preferences, opens MainActivity and finishes the hosting
 * activity.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.SpalshActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import java.util.List;

/**
 * 类描述：介绍页面适配器
 */

public class SpalshAdapter extends PagerAdapter {

    private List<ImageView> imgList;

    private Context mContext;

    /**
     * @param context  上下文对象
     * @param imgList  图片集合
     */
    public SpalshAdapter(Context context, List<ImageView> imgList) {
        this.mContext = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The same ImageView instance is reused whenever a page is recreated, so its layout params
        // and click listener are simply set again.
        ImageView img = imgList.get(position);
        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three images only position 2 reacts to a tap; the context must be the
                // SpalshActivity, because it is cast to call finish.
                if (position == imgList.size() - 1) {
                    //只有点击最后一张图片才会执行事件
                    SharedPreferencesUtils.saveValue(SpCode.isFirst, false);
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    ((SpalshActivity) mContext).finish();
                }
            }
        });
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
