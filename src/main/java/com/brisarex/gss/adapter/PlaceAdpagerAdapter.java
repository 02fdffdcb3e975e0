/*
 * Pages a list of sale entries in a ViewPager and builds each page on demand. An entry whose
 * picture URL ends in ".mp4" becomes a video player with a thumbnail loaded by Glide. Any other
 * entry becomes a centre-cropped image that opens the goods details screen with the entry's link
 * value. The video helpers act on the video library's shared player state and on the app-wide
 * MyApplication.isPlayVideo flag, which the page callbacks keep updated.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.widget.MyJZVideoPlayerStandard;

import crm.guss.com.netcenter.Bean.PlaceSaleBean;

import java.util.List;

public class PlaceAdpagerAdapter extends PagerAdapter {

    private List<PlaceSaleBean.DsaListBean> picList;

    private Context context;

    public PlaceAdpagerAdapter(List<PlaceSaleBean.DsaListBean> picList, Context context) {
        this.context = context;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        // A null list yields no pages rather than an exception.
        return picList == null ? 0 : picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PlaceSaleBean.DsaListBean picBean = picList.get(position);
        String strPic = picBean.getGoodsPics();

        // The suffix check is case-sensitive, so ".MP4" takes the image path; getGoodsPics must
        // not return null.
        if (strPic.endsWith(".mp4")) {
            MyJZVideoPlayerStandard mp4View = new MyJZVideoPlayerStandard(context);
            container.addView(mp4View);
            mp4View.setUp(strPic, 0, "");
            Glide.with(context)
                    .load(picBean.getBaseMap())
                    .error(R.mipmap.default_goods_pic)
                    .into(mp4View.thumbImageView);
            mp4View.positionInList = position;
            mp4View.setJzVideoPlayImp(new MyJZVideoPlayerStandard.JZVideoPlayImp() {
                @Override
                public void getStartVideoStatus(boolean isStartVideo) {
                    MyApplication.isPlayVideo = isStartVideo;
                    // setVideoPlayImp must be called before any video can start, since
                    // videoPlayImp is used here without a null check.
                    if (isStartVideo) {
                        videoPlayImp.setDots();
                    }

                }
            });

            return mp4View;
        }
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(iv);

        Glide.with(context)
                .load(strPic)
                .error(R.mipmap.default_goods_pic)
                .into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = picBean.getLinkUrl();
                // Entries with an empty link are display-only.
                if(!TextUtils.isEmpty(id)) {
                    Intent go = new Intent(context, GoodsDetailsActivity.class);
                    go.putExtra("id", id);
                    context.startActivity(go);
                }
            }
        });

        return iv;
    }

    public void startVideo() {
        JZVideoPlayer.goOnPlayOnResume();
    }

    public void pauseVideo() {
        // Pauses only after a page has reported that playback started.
        if (MyApplication.isPlayVideo) {
            JZVideoPlayer.goOnPlayOnPause();
        }
    }

    public void closeVideo() {
        JZVideoPlayer.releaseAllVideos();
    }

    private PlaceAdpagerAdapter.VideoPlayImp videoPlayImp;

    public void setVideoPlayImp(PlaceAdpagerAdapter.VideoPlayImp videoPlayImp) {
        this.videoPlayImp = videoPlayImp;
    }

    public interface VideoPlayImp {
        void setDots();
    }
}
