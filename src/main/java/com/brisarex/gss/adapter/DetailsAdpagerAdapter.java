/*
 * Supplies ViewPager pages from an array of addresses, turning each entry ending in ".mp4" into a
 * video player and each other entry into a center-cropped image. For a video, the entry right
 * after it is used as the player's cover image. The adapter remembers only the most recently
 * created player, and startVideo, pauseVideo and closeVideo act on that one. When a player reports
 * its first start, a message is posted to a Handler, which then calls the listener set through
 * setVideoPlayImp.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DataCleanManager;
import com.brisarex.gss.widget.MyJZVideoPlayerStandard;

public class DetailsAdpagerAdapter extends PagerAdapter {
    private Context context;
    String[] sourceStrArray;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the adapter. Message 2 is the first-start signal, and handling it requires a listener to
     * have been set.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    videoPlayImp.setDots();
                    break;
            }
        }
    };
    /**
     * Overwritten by every instantiateItem call, so it holds the address of the last page built.
     */
    private String videoUrl;
    private VideoPlayImp videoPlayImp;

    public DetailsAdpagerAdapter(String[] sourceStrArray, Context context) {
        this.context = context;
        this.sourceStrArray = sourceStrArray;
    }

    /**
     * Points at the latest video player created; earlier players are no longer reachable through
     * the adapter's control methods.
     */
    private MyJZVideoPlayerStandard jzVideoPlayerStandard;

    @Override
    public int getCount() {
        if (sourceStrArray == null) {
            return 0;
        }
        return sourceStrArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the view itself, since instantiateItem returns the very view it
        // added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = sourceStrArray[position];
        videoUrl = sourceStrArray[position];

        // This is a case-sensitive suffix match, so an address ending in ".MP4" or carrying text
        // after ".mp4" becomes an image page.
        if (path.endsWith(".mp4")) {
            jzVideoPlayerStandard = new MyJZVideoPlayerStandard(context);

            container.addView(jzVideoPlayerStandard);

            //视频播放 详情页面
            String proxyUrl = MyApplication.getProxy(context).getProxyUrl(videoUrl);
            // The player is given the address returned by the application's proxy rather than the
            // raw address.
            jzVideoPlayerStandard.setUp(proxyUrl, 0, "");

            // The cover lookup stays inside the array, so a video in the last slot gets no cover.
            if (position + 1 < sourceStrArray.length) {
                String videoBgUrl = sourceStrArray[position + 1];
                //封面地址为空则跳过
                if (!TextUtils.isEmpty(videoBgUrl)) {
                    Glide.with(context).load(videoBgUrl)
                            .error(R.mipmap.default_goods_pic)
                            .into(jzVideoPlayerStandard.thumbImageView);
                }
            }

            jzVideoPlayerStandard.setJzVideoPlayImp(new MyJZVideoPlayerStandard.JZVideoPlayImp() {
                @Override
                public void getStartVideoStatus(boolean isFirstStart) {
                    // Only the first start posts the message; later starts do nothing here.
                    if (isFirstStart)
                        hander.sendEmptyMessage(2);
                }
            });
            return jzVideoPlayerStandard;
        } else {
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(img);

            Glide.with(context)
                    .load(path)
                    .error(R.mipmap.default_goods_pic)
                    .into(img);
            return img;
        }
    }

    /**
     * 开启视频
     */
    public void startVideo() {
        if (jzVideoPlayerStandard != null) {
            jzVideoPlayerStandard.startVideo();
        }
    }

    /**
     * 退出视频
     */
    public void closeVideo() {
        if (jzVideoPlayerStandard != null) {
            // Whole-cache clearing happens only when the player's currentState equals 7, while
            // view removal and release run whenever a player exists.
            if (jzVideoPlayerStandard.currentState == 7) {
                DataCleanManager.clearAllCache(context.getApplicationContext());
                Log.e("conker", "closeVideo: 清了一次");
            }
            jzVideoPlayerStandard.removeAllViews();
            jzVideoPlayerStandard.release();
        }
    }

    public void pauseVideo() {
        if (jzVideoPlayerStandard != null) {
            jzVideoPlayerStandard.onStatePause();
            // When the application-wide isPlayVideo flag is set, the library's static pause call
            // is made as well, after this player is paused.
            if (MyApplication.isPlayVideo) {
                JZVideoPlayer.goOnPlayOnPause();
            }
        }
    }

    public void setVideoPlayImp(VideoPlayImp videoPlayImp) {
        this.videoPlayImp = videoPlayImp;
    }

    //定义接口
    public interface VideoPlayImp {
        void setDots();
    }
}
