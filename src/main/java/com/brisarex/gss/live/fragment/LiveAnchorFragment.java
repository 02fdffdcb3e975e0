/*
 * Overlay of broadcaster controls during a live stream: lucky-draw record, camera flip, beauty,
 * video quality, share and pause. Each click is dispatched in onClick and forwarded to the host
 * through FragmentCallBack, and a null callback leaves most buttons inert. Once pause is pressed,
 * the isPause flag greys the camera, beauty, quality, share and pause controls and makes them show
 * a toast instead of acting. They stay that way until the host calls changeLivePauseStatus. The
 * initial quality label comes from the currentResolutionFlag argument.
 */
package com.brisarex.gss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisarex.gss.R;
import com.brisarex.gss.live.custom.LiveVideoQualityDialog;
import com.brisarex.gss.live.utils.LiveToast;

public class LiveAnchorFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_lucky_record, iv_camera, iv_beauty, iv_share, iv_pause;
    private TextView btn_video_quality;

    private FragmentCallBack fragmentCallBack;
    private LiveVideoQualityDialog liveVideoQualityDialog = null;
    /**
     * Set only by the pause button and cleared only by changeLivePauseStatus.
     */
    private boolean isPause = false;

    public interface FragmentCallBack {
        void luckyRecord();  //查看中奖纪录

        void onPrepositionClick(); //前后摄

        void onBeautyClick(); //美颜

        void videoQualityValue(int quality); //视频质量

        void onShareClick();  //分享

        void livePause(); //直播暂停

    }

    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_live_anchor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_lucky_record = (ImageView) view.findViewById(R.id.iv_lucky_record);
        iv_lucky_record.setOnClickListener(this);

        iv_camera = (ImageView) view.findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);

        iv_beauty = (ImageView) view.findViewById(R.id.iv_beauty);
        iv_beauty.setOnClickListener(this);

        btn_video_quality = (TextView) view.findViewById(R.id.btn_video_quality);
        btn_video_quality.setOnClickListener(this);

        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);

        iv_pause = (ImageView) view.findViewById(R.id.iv_pause);
        iv_pause.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which matches no label, so the button keeps
            // its inflated text.
            int currentResolutionFlag = bundle.getInt("currentResolutionFlag");
            videoQualityDesc(currentResolutionFlag);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_lucky_record) {  //中奖记录
            if (fragmentCallBack != null) {
                fragmentCallBack.luckyRecord();
            }
        } else if (id == R.id.iv_camera) {  //前后摄像头
            // Unlike the lucky-draw record, this control and every one after it refuses to act
            // while paused.
            if (isPause) {
                showToast("直播暂停时不可用");
                return;
            }
            if (fragmentCallBack != null) {
                fragmentCallBack.onPrepositionClick();

                // The flip animation plays only after the host callback has been invoked, so the
                // icon never spins without a host.
                Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.live_camera_flip);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                iv_camera.startAnimation(operatingAnim);

            }
        } else if (id == R.id.iv_beauty) {  //美颜
            if (isPause) {
                showToast("直播暂停时不可用");
                return;
            }
            if (fragmentCallBack != null) {
                fragmentCallBack.onBeautyClick();
            }
        } else if (id == R.id.btn_video_quality) {  //视频质量
            if (isPause) {
                showToast("直播暂停时不可用");
                return;
            }
            // The quality dialog is built once and reused on later clicks, keeping the same
            // callback.
            if (liveVideoQualityDialog == null) {
                liveVideoQualityDialog = new LiveVideoQualityDialog(getActivity())
                        .builder()
                        .setClickCallBack(new LiveVideoQualityDialog.ClickCallBack() {
                            @Override
                            public void videoQuality(int code) {
                                if (fragmentCallBack != null) {
                                    fragmentCallBack.videoQualityValue(code);
                                    // The label updates only when a host callback is set; a code
                                    // outside 360, 540, 720 and 1080 leaves it unchanged.
                                    videoQualityDesc(code);
                                }
                            }
                        });
            }
            liveVideoQualityDialog.show();
        } else if (id == R.id.iv_share) {  //分享
            if (isPause) {
                showToast("直播暂停时不可用");
                return;
            }
            if (fragmentCallBack != null) {
                fragmentCallBack.onShareClick();
            }
        } else if (id == R.id.iv_pause) {  //暂停
            if (isPause) {
                showToast("直播暂停时不可用");
                return;
            }

            // Because the guard above returns when already paused, this toggle always turns
            // isPause from false to true.
            isPause = !isPause;
            if (isPause) {
                iv_camera.setImageResource(R.mipmap.live_flip_gray);
                iv_beauty.setImageResource(R.mipmap.live_beauty_gray);
                btn_video_quality.setTextColor(getResources().getColor(R.color.gray));
                btn_video_quality.setBackgroundResource(R.drawable.live_articulation_gray_bg);
                iv_share.setImageResource(R.mipmap.live_share_gray);
                iv_pause.setImageResource(R.mipmap.live_pause_gray);
            }

            if (fragmentCallBack != null) {
                // The host is notified after the icons are greyed. The normal icons come back only
                // through changeLivePauseStatus.
                fragmentCallBack.livePause();
            }
        }
    }

    /**
     * Maps a resolution height to its quality label: 360 smooth, 540 HD, 720 ultra HD, 1080
     * Blu-ray. Any other value is ignored.
     */
    private void videoQualityDesc(int currentResolutionFlag) {
        if (currentResolutionFlag == 360) {
            btn_video_quality.setText("流畅");
        } else if (currentResolutionFlag == 540) {
            btn_video_quality.setText("高清");
        } else if (currentResolutionFlag == 720) {
            btn_video_quality.setText("超清");
        } else if (currentResolutionFlag == 1080) {
            btn_video_quality.setText("蓝光");
        }
    }

    /**
     * Clears the pause flag and restores every greyed control to its normal icon and white quality
     * styling. It touches the views, so it must be called after onViewCreated.
     */
    public void changeLivePauseStatus() {
        isPause = false;
        iv_camera.setImageResource(R.mipmap.live_flip);
        iv_beauty.setImageResource(R.mipmap.live_beauty);
        btn_video_quality.setTextColor(getResources().getColor(R.color.white));
        btn_video_quality.setBackgroundResource(R.drawable.live_articulation_white_bg);
        iv_share.setImageResource(R.mipmap.live_share);
        iv_pause.setImageResource(R.mipmap.live_pause);
    }

    private void showToast(String str) {
        LiveToast.showLiveToast(getActivity(), str);
    }

}
