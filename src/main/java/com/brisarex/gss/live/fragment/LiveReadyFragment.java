/*
 * Pre-broadcast setup screen where the host picks a cover image, video quality, camera, beauty and
 * share options before starting the live stream. Clicks are dispatched in onClick and forwarded
 * through FragmentCallBack, and a null callback leaves most buttons inert. The cover is first
 * loaded from the coverUrl argument when the view is created. A new cover is chosen by launching
 * EasyPhotos against the hosting activity with request code 103. There is no paused state here, so
 * no control is ever greyed or blocked.
 */
package com.brisarex.gss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.brisarex.gss.R;
import com.brisarex.gss.live.custom.LiveVideoQualityDialog;
import com.brisarex.gss.utils.GlideEngine;
import com.brisarex.gss.widget.ActionSheetDialog;

public class LiveReadyFragment extends Fragment implements View.OnClickListener {
    /**
     * iv_camera is only the animated icon; clicks are taken by its ll_camera container.
     */
    private ImageView btn_close, iv_cover, iv_camera;
    private TextView btn_video_quality;
    private LinearLayout ll_camera, ll_beauty, ll_share;
    private Button btn_start_live;

    private FragmentCallBack fragmentCallBack;
    /**
     * Created on the first quality click and reused afterwards.
     */
    private LiveVideoQualityDialog liveVideoQualityDialog = null;

    public interface FragmentCallBack {
        void onFinishClick();  //直播间关闭

        void onPrepositionClick(); //前后摄

        void onBeautyClick(); //美颜

        void videoQualityValue(int quality); //视频质量

        void onShareClick();  //分享

        void onStartClick();   //开启直播
    }

    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_live_ready, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        btn_video_quality = (TextView) view.findViewById(R.id.btn_video_quality);
        btn_video_quality.setOnClickListener(this);

        iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);

        ll_camera = (LinearLayout) view.findViewById(R.id.ll_camera);
        iv_camera = (ImageView) view.findViewById(R.id.iv_camera);
        ll_camera.setOnClickListener(this);

        ll_beauty = (LinearLayout) view.findViewById(R.id.ll_beauty);
        ll_beauty.setOnClickListener(this);

        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        btn_start_live = (Button) view.findViewById(R.id.btn_start_live);
        btn_start_live.setOnClickListener(this);

        setCover();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {  //关闭直播间
            if (fragmentCallBack != null) {
                fragmentCallBack.onFinishClick();
            }
        } else if (id == R.id.iv_cover) {
            // Back presses and outside taps do not dismiss the sheet.
            new ActionSheetDialog(getActivity())
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("照相机", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Started from the activity with request code 103, so the
                                    // photo comes back through the activity's result handling
                                    // under that code. The authority must match a FileProvider
                                    // declared for the app so the camera can write its output
                                    // file.
                                    EasyPhotos.createCamera(getActivity())
                                            .setFileProviderAuthority("com.brisarex.gss")
                                            .start(103);
                                }
                            })
                    .addSheetItem("本地相册", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The album uses the same request code as the camera, so the
                                    // result handler cannot tell the two sources apart by code.
                                    EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance())
                                            .start(103);
                                }
                            })
                    .show();
        } else if (id == R.id.btn_video_quality) {  //视频质量
            if (liveVideoQualityDialog == null) {
                liveVideoQualityDialog = new LiveVideoQualityDialog(getActivity())
                        .builder()
                        .setClickCallBack(new LiveVideoQualityDialog.ClickCallBack() {
                            @Override
                            public void videoQuality(int code) {
                                // The label changes even with no host callback; codes other than
                                // these four leave it as it was.
                                if (code == 360) {
                                    btn_video_quality.setText("流畅");
                                } else if (code == 540) {
                                    btn_video_quality.setText("高清");
                                } else if (code == 720) {
                                    btn_video_quality.setText("超清");
                                } else if (code == 1080) {
                                    btn_video_quality.setText("蓝光");
                                }

                                if (fragmentCallBack != null) {
                                    // The host receives the code after the label is updated.
                                    fragmentCallBack.videoQualityValue(code);
                                }
                            }
                        });
            }
            liveVideoQualityDialog.show();
        } else if (id == R.id.ll_beauty) {  //美颜
            if (fragmentCallBack != null) {
                fragmentCallBack.onBeautyClick();
            }
        } else if (id == R.id.ll_share) {  //分享
            if (fragmentCallBack != null) {
                fragmentCallBack.onShareClick();
            }
        } else if (id == R.id.ll_camera) {  //前后摄像头
            if (fragmentCallBack != null) {
                // The host is told first, then the flip animation plays on the icon; neither
                // happens without a callback.
                fragmentCallBack.onPrepositionClick();
                Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.live_camera_flip);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                iv_camera.startAnimation(operatingAnim);
            }
        } else if (id == R.id.btn_start_live) {  //开启直播
            if (fragmentCallBack != null) {
                fragmentCallBack.onStartClick();
            }
        }
    }

    /**
     * Reads the coverUrl argument and loads it with Glide, falling back to the default image if
     * loading fails; with no arguments the view keeps its inflated image. It uses iv_cover, so it
     * needs the view to have been created.
     */
    public void setCover() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String coverUrl = bundle.getString("coverUrl");
            Glide.with(getActivity()).load(coverUrl).error(R.mipmap.live_guoss).into(iv_cover);
        }
    }

}
