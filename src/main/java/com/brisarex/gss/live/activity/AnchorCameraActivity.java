/*
 * Runs the anchor's live-broadcast screen: it opens a camera and microphone preview through the
 * live pusher, then moves the anchor through a ready page, a server status update, a countdown,
 * and finally the room and control overlays while the stream is pushed. The intent extra
 * activityBean and the asynchronously fetched userImBean are shared by every later step, so a live
 * session can only start once the IM info has arrived. Room events that the base activity receives
 * from IM are handed to liveRoomFragment by replacing its arguments Bundle and then calling a
 * matching setter. Pause and resume first go to the server, and the ll_not_live overlay's
 * visibility then records the paused state that onResume checks.
 */
package com.brisarex.gss.live.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.durban.util.FileUtils;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.live.custom.LiveBannedToAnchorDialog;
import com.brisarex.gss.live.custom.LiveBeautyDialog;
import com.brisarex.gss.live.custom.LuckyAnchorRecordDialog;
import com.brisarex.gss.live.fragment.LiveAnchorFragment;
import com.brisarex.gss.live.fragment.LiveAnchorRoomFragment;
import com.brisarex.gss.live.fragment.LiveCountDownFragment;
import com.brisarex.gss.live.fragment.LiveReadyFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.LiveActivityBean;
import crm.guss.com.netcenter.Bean.LiveEndBean;
import crm.guss.com.netcenter.Bean.LiveImMessageBean;
import crm.guss.com.netcenter.Bean.LiveNoticeBean;
import crm.guss.com.netcenter.Bean.LiveUserImBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播端：直播推流界面.
 */
public class AnchorCameraActivity extends MLVBBaseActivity implements View.OnClickListener {

    private static final String TAG = AnchorCameraActivity.class.getSimpleName();

    /**
     * Overlay shown while the broadcast is paused. Its visibility is the only paused flag:
     * setLiveToPause makes it VISIBLE, setLiveToResume sets it GONE, and onResume restarts capture
     * only when it is not VISIBLE.
     */
    private LinearLayout ll_not_live;
    private Button btn_goto_live;

    /**
     * All four fragments live in R.id.preview_container. The ready and countdown pages are put in
     * with replace, while the room layout and control buttons are added with add, so those two
     * stack on top of each other.
     */
    private LiveReadyFragment liveReadyFragment;//开播准备
    private LiveCountDownFragment liveCountDownFragment;//开播倒计时
    private LiveAnchorFragment liveAnchorFragment;//控制按钮
    private LiveAnchorRoomFragment liveRoomFragment;//房间布局

    /**
     * Comes from the "activityBean" intent extra and supplies the activity id, group id, room
     * name, push address and cover URL. uploadCover writes a new cover URL back into it, so later
     * readers see the uploaded cover.
     */
    private LiveActivityBean activityBean;//直播间基本信息
    /**
     * Filled by getIMinfo's callback and null until the server answers. onStartClick will not
     * start a session while it is null, because the countdown end and initLiveRoom read the user
     * id and signature from it.
     */
    private LiveUserImBean userImBean;//用户IM信息

    private V2TXLivePusher mLivePusher;//推流器
    private TXCloudVideoView mPushRenderView;//推流视图

    /**
     * Audio quality applied once, when cameraPreview builds the pusher.
     */
    private V2TXLiveDef.V2TXLiveAudioQuality mAudioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault;//音质
    /**
     * Encoder resolution used by cameraPreview and overwritten by both videoQualityValue
     * callbacks. It starts at 640x360 to match the 360 below.
     */
    private V2TXLiveDef.V2TXLiveVideoResolution mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x360;//默认分辨率
    /**
     * The quality value last picked on the ready page (360, 540, 720 or 1080). initLiveRoom passes
     * it to LiveAnchorFragment as "currentResolutionFlag" so the control page starts on the same
     * choice.
     */
    private int currentResolutionFlag = 360;//当前分辨率

    //    美颜
    TXBeautyManager beautyManager;
    //    摄像头
    TXDeviceManager deviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on for the whole life of the window, so a long broadcast is not cut
        // by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//常开屏幕
        setContentView(R.layout.activity_anchor_camera);
        // The caller must supply this extra, since the log on the next line dereferences it
        // straight away.
        activityBean = (LiveActivityBean) getIntent().getSerializableExtra("activityBean");
        Log.d(TAG, "activityBean: " + activityBean.toString());

        // The IM info request starts before any view work, so that by the time the anchor taps
        // start, userImBean has most likely been filled.
        getIMinfo();//获取IM信息

        mPushRenderView = findViewById(R.id.pusher_tx_cloud_view);
        ll_not_live = findViewById(R.id.ll_not_live);//暂离提示
        btn_goto_live = findViewById(R.id.btn_goto_live);
        btn_goto_live.setOnClickListener(this);

        // When permission is not yet held, setup waits for onPermissionGranted, which runs the
        // same two steps. The ready page is built first, but its camera and beauty callbacks can
        // only fire after cameraPreview has set deviceManager and beautyManager.
        if (checkPermission()) {
            initLiveReady();
            cameraPreview();
        }
    }

    @Override
    protected void onPermissionGranted() {
        initLiveReady();
        cameraPreview();
    }

    /**
     * The camera and microphone are restarted on every return to the foreground unless the
     * broadcast is paused, and onPause stops them. This keeps the device free while the page is
     * hidden. IM listeners are paired the same way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePusher != null && ll_not_live.getVisibility() != View.VISIBLE) {
            // The argument true asks for the front camera, so returning to the foreground always
            // starts on the front camera, whichever camera was active before.
            mLivePusher.startCamera(true);
            mLivePusher.startMicrophone();
            mLivePusher.resumeAudio();
            mLivePusher.resumeVideo();
        }

        addImMsgListener();
        addGroupListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePusher != null) {
            // Capture is stopped whether or not the broadcast is paused. onResume restores it only
            // when the away overlay is hidden.
            mLivePusher.stopCamera();
            mLivePusher.stopMicrophone();
            mLivePusher.pauseAudio();
            mLivePusher.pauseVideo();
        }

        removeImMsgListener();
        removeGroupListener();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops capture and then stops the push only while isPushing reports 1. The
        // pusher reference is then dropped, so the null checks in onResume and onPause skip it.
        super.onDestroy();
        if (mLivePusher != null) {
            mLivePusher.stopCamera();
            mLivePusher.stopMicrophone();
            if (mLivePusher.isPushing() == 1) {
                mLivePusher.stopPush();
            }
            mLivePusher = null;
        }

        // Only the references are cleared here. No fragment transaction is run, and the fragment
        // manager handles removing them along with the activity.
        if (liveReadyFragment != null) {
            liveReadyFragment = null;
        }
        if (liveCountDownFragment != null) {
            liveCountDownFragment = null;
        }
        if (liveAnchorFragment != null) {
            liveAnchorFragment = null;
        }
        if (liveRoomFragment != null) {
            liveRoomFragment = null;
        }
    }

    /**
     * The page closes without the server exit call that the room's close button makes, so no end
     * page is shown on this path.
     */
    @Override
    public void onBackPressed() {
        //返回键直接关闭页面
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK. A cancelled pick or crop changes nothing.
        if (RESULT_OK == resultCode) {
            // Request 103 returns a picked photo list under "keyOfEasyPhotosResult". Only the
            // first photo is used, and its path goes on to the cropper.
            if (requestCode == 103) {
                //框选
                ArrayList<Photo> resultPhoto = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                // An empty path cannot be cropped, so the anchor gets a toast instead of a crop
                // page.
                if (!TextUtils.isEmpty(resultPhoto.get(0).path)) {
                    Log.e("主播封面-截图之前-----", resultPhoto.get(0).path);
                    // Opens the Durban cropper with a square 1:1 frame, an output of at most
                    // 750x750 at quality 90, written under the app root path. The result comes
                    // back under request 104 and is handled in the branch below.
                    Durban.with(this)
                            //标题
                            .title("截图")
                            //状态栏颜色
                            .statusBarColor(getResources().getColor(R.color.main_color))
                            //裁剪页面的头部、底部背景及右下角完成裁剪按钮的背景颜色
                            .toolBarColor(getResources().getColor(R.color.main_color))
                            //导航条的颜色
                            .navigationBarColor(getResources().getColor(R.color.main_color))
                            //图片路径
                            .inputImagePaths(resultPhoto.get(0).path)
                            //保存文件的地址
                            .outputDirectory(FileUtils.getAppRootPath(this).getAbsolutePath())
                            //裁剪后图片的最大宽高
                            .maxWidthHeight(750, 750)
                            //裁剪框的宽高比
                            .aspectRatio(1, 1)
                            //输出格式
                            .compressFormat(0)
                            //输出图片的质量
                            .compressQuality(90)
                            //操作手势
                            .gesture(3)
                            //控制面板设置，包括旋转、缩放
                            .controller(
                                    Controller.newBuilder()
                                            .enable(false)
                                            .rotation(true)
                                            .rotationTitle(true)
                                            .scale(true)
                                            .scaleTitle(true)
                                            .build()
                            )
                            //请求码
                            .requestCode(104)
                            .start();
                } else {
                    showToast("图片没有拿到，可反馈技术部");
                }
            } else if (requestCode == 104) {
                // parseResult gives the cropped file paths. The first one is uploaded as the room
                // cover, which then flows into activityBean and the ready page through
                // uploadCover.
                List<String> path = Durban.parseResult(data);
                Log.e("主播封面-截图之后-----", path.get(0));
                uploadCover(path.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The resume button only acts once the control fragment exists, because
            // setLiveToResume's success handler calls liveAnchorFragment.changeLivePauseStatus.
            case R.id.btn_goto_live://恢复直播
                if (liveAnchorFragment != null) {
                    setLiveToResume();
                }
                break;
        }
    }

    /**
     * Custom group messages are JSON objects with a string "type" and a "data" field. optString
     * returns an empty string for a missing key, so a message without a type matches no branch.
     * Most types decode data with Gson into a LiveNoticeBean; 701 and 702 pass the raw data string
     * on. For example {"type":"611","data":"{\"nickName\":\"A\",\"msg\":\"B\"}"} becomes the order
     * notice "AB". Only the outer JSON parse is inside the catch.
     */
    @Override
    protected void updateRoomCustomFragment(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);
            String type = jsonObject.optString("type");
            String data = jsonObject.optString("data");
            Gson gson = new Gson();

            if (type.equals("603")) {
                //坐车消息(603)；
                if (liveRoomFragment != null) {
                    // The nick name and message are joined with no separator into the "carNotice"
                    // argument, which setCarNotice then reads from the fragment's arguments.
                    LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("carNotice", liveNoticeBean.getNickName() + liveNoticeBean.getMsg());
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.setCarNotice();
                }
            } else if (type.equals("604")) {
                //当前直播商品消息(604)；
                if (liveRoomFragment != null) {
                    // No payload is passed. The room fragment works out the current goods itself.
                    liveRoomFragment.setCurrentGoods();
                }
            } else if (type.equals("607")) {
                //禁言(607)；
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                showToast(liveNoticeBean.getNickName() + "已被禁言");
            } else if (type.equals("608")) {
                //取消禁言(608)；
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                showToast(liveNoticeBean.getNickName() + "已被取消禁言");
            } else if (type.equals("609")) {
                //永久禁言(609)；
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                showToast(liveNoticeBean.getNickName() + "已被永久禁言");
            } else if (type.equals("610")) {
                //停播(610)；
                if (liveRoomFragment != null) {
                    // Status false is sent for stop (610) and true for resume (612), so the room
                    // fragment shows the same playing state that the server reports.
                    liveRoomFragment.setPlayStatus(false);
                }
            } else if (type.equals("611")) {
                //下单通知(611)；
                if (liveRoomFragment != null) {
                    LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNotice", liveNoticeBean.getNickName() + liveNoticeBean.getMsg());
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.setOrderNotice();
                }
            } else if (type.equals("612")) {
                //恢复播放(612)；
                if (liveRoomFragment != null) {
                    liveRoomFragment.setPlayStatus(true);
                }
            } else if (type.equals("613")) {
                //关闭直播间(613)；
                imRemoveListener();//移除群相关监听
            } else if (type.equals("164") || type.equals("615")) {
                //164、615 不处理
            } else if (type.equals("616")) {
                //升为管理员(616)；
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                showToast(liveNoticeBean.getNickName() + "已被升为管理员");
            } else if (type.equals("617")) {
                //解除管理员(617)；
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                showToast(liveNoticeBean.getNickName() + "已被解除管理员");
            } else if (type.equals("618")) {
                //主播被禁播(618)，关闭页面；
                new LiveBannedToAnchorDialog(this).builder().setClickCallBack(new LiveBannedToAnchorDialog.ClickCallBack() {
                    @Override
                    public void close() {
                        finish();
                    }
                }).show();
            } else if (type.equals("619")) {
                //619 不处理
            } else if (type.equals("701")) {
                //发红（优惠）包通知(701)；
                if (liveRoomFragment != null) {
                    Bundle bundle = new Bundle();
                    // The raw data string is stored as "luckyBagId" without parsing. 702 below
                    // does the same with "luckyBagResult".
                    bundle.putString("luckyBagId", data);
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.haveLuckyBag();
                }
            } else if (type.equals("702")) {
                //抢红包结果(702)；
                if (liveRoomFragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("luckyBagResult", data);
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.luckyBagResult();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateRoomFragment(LiveImMessageBean msg) {
        // Each of these update methods drops the event while the room fragment does not exist yet,
        // which is before the countdown ends. Each call replaces the fragment's whole arguments
        // Bundle with a single key before calling the setter that reads it.
        if (liveRoomFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("msgBean", msg);
            liveRoomFragment.setArguments(bundle);
            liveRoomFragment.setMsgFragment();
        }
    }

    @Override
    protected void updateRoomLikeCount(String likeCount) {
        if (liveRoomFragment != null) {
            Bundle bundle = new Bundle();
            // The like count is passed on as the string it arrived as, without any parsing.
            bundle.putString("likesCount", likeCount);
            liveRoomFragment.setArguments(bundle);
            liveRoomFragment.setLikesCount();
        }
    }

    @Override
    public void updateRoomMemberCount(int count) {
        if (liveRoomFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("memberCount", count);
            liveRoomFragment.setArguments(bundle);
            liveRoomFragment.setMemberCount();
        }
    }

    @Override
    public void updateRoomMember(boolean status, String name) {
        if (liveRoomFragment != null) {
            Bundle bundle = new Bundle();
            // The notice is built here. For example, status true with name "A" gives "A进来了", and
            // status false gives "A离开了".
            bundle.putString("roomMemberStatus", status ? (name + "进来了") : (name + "离开了"));
            liveRoomFragment.setArguments(bundle);
            liveRoomFragment.setMemberNotice();
        }
    }

    /**
     * Builds the ready page only once, because the null check makes later calls, such as the one
     * from onPermissionGranted, do nothing. The cover URL is passed only when activityBean already
     * has one. The callbacks registered below drive the rest of the start flow.
     */
    private void initLiveReady() {
        //开播准备界面
        if (liveReadyFragment == null) {
            liveReadyFragment = new LiveReadyFragment();
            if (activityBean.getCoverUrl() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("coverUrl", activityBean.getCoverUrl());
                liveReadyFragment.setArguments(bundle);
            }

            getSupportFragmentManager().beginTransaction().replace(R.id.preview_container, liveReadyFragment).commit();
            liveReadyFragment.setFragmentCallBack(new LiveReadyFragment.FragmentCallBack() {
                @Override
                public void onFinishClick() {
                    finish();
                }

                @Override
                public void onStartClick() {
                    // Starting without IM info would break the countdown end and initLiveRoom. So
                    // the tap is refused, and the fetch is retried for the next attempt.
                    if (userImBean == null) {
                        showToast("直播信息获取中，请稍后再试");
                        getIMinfo();
                        return;
                    }
                    // The ready page is removed before the server call. If updateLiveStatus fails,
                    // it puts the same fragment back with replace.
                    getSupportFragmentManager().beginTransaction().remove(liveReadyFragment).commit();
                    updateLiveStatus();
                }

                @Override
                public void onShareClick() {
                    startShare();
                }

                @Override
                public void onPrepositionClick() {
                    //切换摄像头
                    if (deviceManager.isFrontCamera()) {
                        deviceManager.switchCamera(false);
                    } else {
                        deviceManager.switchCamera(true);
                    }
                }

                @Override
                public void onBeautyClick() {
                    //美颜
                    showBeautyDialog(true);
                }

                @Override
                public void videoQualityValue(int value) {
                    //质量设置
                    if (mLivePusher != null) {
                        // The raw value is kept even when it is not one of the four known values.
                        // In that case the encoder keeps its previous resolution. For example, 720
                        // maps to 1280x720, and the encoder is then set again in portrait mode, as
                        // in cameraPreview.
                        currentResolutionFlag = value;
                        if (value == 360) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x360;
                        } else if (value == 540) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540;
                        } else if (value == 720) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1280x720;
                        } else if (value == 1080) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1920x1080;
                        }

                        V2TXLiveDef.V2TXLiveVideoEncoderParam param = new V2TXLiveDef.V2TXLiveVideoEncoderParam(mResolutionFlag);
                        param.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
                        //设置视频质量
                        mLivePusher.setVideoQuality(param);
                    } else {
                        showToast("请确保正在推流中");
                    }
                }
            });
        }
    }

    /**
     * Built only once. The countdown replaces whatever is in the container, and the live session
     * starts only when its animation ends.
     */
    private void initCountDown() {
        //开播倒计时界面
        if (liveCountDownFragment == null) {
            liveCountDownFragment = new LiveCountDownFragment();

            getSupportFragmentManager().beginTransaction().replace(R.id.preview_container, liveCountDownFragment).commit();
            liveCountDownFragment.setFragmentCallBack(new LiveCountDownFragment.FragmentCallBack() {
                @Override
                public void onAnimationEnd() {
                    // Order matters here. The room fragment is created before the push and the IM
                    // login, because the update methods drop messages while liveRoomFragment is
                    // null. Passing true to imLogin marks this as the anchor's login.
                    getSupportFragmentManager().beginTransaction().remove(liveCountDownFragment).commit();
                    initLiveRoom();
                    startPush();
                    imLogin(true, userImBean.getUserId(), userImBean.getUsersig(), activityBean.getGroupId(), activityBean.getRoomName());
                }
            });
        }
    }

    /**
     * The room layout and the control buttons are both added over the preview, with the control
     * fragment added second. userImBean must be non-null here, because its user id goes into the
     * room fragment's arguments.
     */
    private void initLiveRoom() {
        //直播界面
        if (liveRoomFragment == null) {
            liveRoomFragment = new LiveAnchorRoomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("activityId", activityBean.getActivityId());
            // The room avatar is the cover URL, so a cover uploaded before going live also shows
            // up here.
            bundle.putString("avatar", activityBean.getCoverUrl());
            bundle.putString("roomName", activityBean.getRoomName());
            bundle.putString("groupId", activityBean.getGroupId());
            bundle.putString("userId", userImBean.getUserId());
            liveRoomFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.preview_container, liveRoomFragment).commit();
            liveRoomFragment.setFragmentCallBack(new LiveAnchorRoomFragment.FragmentCallBack() {
                @Override
                public void closeLiveClick() {
                    // Closing the room goes through the server exit call. Only its success opens
                    // the end page and finishes this activity.
                    liveBroadcastDestroyRoom();
                }
            });
        }
        if (liveAnchorFragment == null) {
            liveAnchorFragment = new LiveAnchorFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("currentResolutionFlag", currentResolutionFlag);
            liveAnchorFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.preview_container, liveAnchorFragment).commit();
            liveAnchorFragment.setFragmentCallBack(new LiveAnchorFragment.FragmentCallBack() {
                @Override
                public void onShareClick() {
                    startShare();
                }

                @Override
                public void onPrepositionClick() {
                    //切换摄像头
                    if (deviceManager.isFrontCamera()) {
                        deviceManager.switchCamera(false);
                    } else {
                        deviceManager.switchCamera(true);
                    }
                }

                @Override
                public void onBeautyClick() {
                    //美颜
                    showBeautyDialog(false);
                }

                @Override
                public void videoQualityValue(int value) {
                    //质量设置
                    if (mLivePusher != null) {
                        // Same mapping as on the ready page, but only the encoder setting changes.
                        // currentResolutionFlag still holds the value chosen before going live.
                        if (value == 360) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x360;
                        } else if (value == 540) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540;
                        } else if (value == 720) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1280x720;
                        } else if (value == 1080) {
                            mResolutionFlag = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1920x1080;
                        }

                        V2TXLiveDef.V2TXLiveVideoEncoderParam param = new V2TXLiveDef.V2TXLiveVideoEncoderParam(mResolutionFlag);
                        param.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
                        //设置视频质量
                        mLivePusher.setVideoQuality(param);
                    } else {
                        showToast("请确保正在推流中");
                    }
                }

                @Override
                public void livePause() {
                    //暂停
                    setLiveToPause();
                }

                @Override
                public void luckyRecord() {
                    //获奖名单
                    liveBroadcastWinList();
                }
            });
        }
    }

    /**
     * Hides the ready page or the control fragment, depending on isLiveReady, while the beauty
     * dialog is open. dialogDismiss shows the same one again. The sliders write straight to
     * beautyManager, which cameraPreview sets.
     */
    private void showBeautyDialog(boolean isLiveReady) {
        if (isLiveReady) {
            getSupportFragmentManager().beginTransaction().hide(liveReadyFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(liveAnchorFragment).commit();
        }

        LiveBeautyDialog beautyDialog = new LiveBeautyDialog(this);
        beautyDialog.builder().setClickCallBack(new LiveBeautyDialog.ClickCallBack() {
            @Override
            public void dialogDismiss() {
                if (isLiveReady) {
                    getSupportFragmentManager().beginTransaction().show(liveReadyFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(liveAnchorFragment).commit();
                }
            }

            @Override
            public void oneBeauty() {
                // The one-tap preset sets three levels at once: beauty 2, whiteness 5 and ruddy 6.
                beautyManager.setBeautyLevel(2);
                beautyManager.setWhitenessLevel(5);
                beautyManager.setRuddyLevel(6);
            }

            @Override
            public void beautyStyle(float p) {
                beautyManager.setBeautyLevel(p);
            }

            @Override
            public void setWhiteness(float p) {
                beautyManager.setWhitenessLevel(p);
            }

            @Override
            public void setRuddy(float p) {
                beautyManager.setRuddyLevel(p);
            }

            @Override
            public void setFaceSlim(float p) {
                beautyManager.setFaceSlimLevel(p);
            }

            @Override
            public void setEyeScale(float p) {
                beautyManager.setEyeScaleLevel(p);
            }

            @Override
            public void setNoseSlim(float p) {
                beautyManager.setNoseSlimLevel(p);
            }

            @Override
            public void setFilterResources(int originId) {
                // The filter is decoded from a drawable resource id on every call.
                // removeFilterResources clears it by passing null.
                beautyManager.setFilter(BitmapFactory.decodeResource(getResources(), originId));
            }

            @Override
            public void setFilterStrength(float p) {
                beautyManager.setFilterStrength(p);
            }

            @Override
            public void removeFilterResources() {
                beautyManager.setFilter(null);
            }
        }).show();
    }

    private void cameraPreview() {
        // Every call builds a new RTMP pusher and overwrites the field. The audio quality, a
        // portrait encoder at mResolutionFlag, the render view, the front camera and the
        // microphone are all set up before any push starts. The beauty and device managers are
        // taken from this pusher, so they must be read again whenever it is rebuilt.
        mLivePusher = new V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP);
        mLivePusher.setAudioQuality(mAudioQuality);
        V2TXLiveDef.V2TXLiveVideoEncoderParam param = new V2TXLiveDef.V2TXLiveVideoEncoderParam(mResolutionFlag);
        param.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
        mLivePusher.setVideoQuality(param);
        mLivePusher.setRenderView(mPushRenderView);
        mLivePusher.startCamera(true);
        mLivePusher.startMicrophone();

        //美颜
        beautyManager = mLivePusher.getBeautyManager();
        //摄像头
        deviceManager = mLivePusher.getDeviceManager();
    }

    public void startPush() {
        if (mLivePusher != null) {
            // The push address comes from activityBean's push info. The return code is only
            // logged, and nothing else reacts to it.
            int ret = mLivePusher.startPush(activityBean.getPushInfo().getAddress());
            Log.i(TAG, "startPush return: " + ret);
        }
    }

    /**
     * Posts activityId and the app version as JSON. On success the LiveEndBean from the response
     * goes to LiveEndActivity with isAnchor set to true, and this page finishes. On failure only a
     * log line is written, so the anchor stays in the room.
     */
    private void liveBroadcastDestroyRoom() {
        //退出直播间
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityBean.getActivityId());
        map.put("version", DeviceUtils.getVersionName(this));
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        new NetCenter<ResultsData<LiveEndBean>>().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastExitRoom(body), new Response<ResultsData<LiveEndBean>>() {
            @Override
            public void OK(ResultsData<LiveEndBean> liveEndBeanResultsData) {
                LiveEndBean liveEndBean = liveEndBeanResultsData.getData();
                Intent intent = new Intent(AnchorCameraActivity.this, LiveEndActivity.class);
                intent.putExtra("endBean", liveEndBean);
                intent.putExtra("isAnchor", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void Fail(Throwable e) {
                Log.e(TAG, "Fail：创建直播间失败");
            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Posts the stored token, firm id and user id, with type "2" and the app version, to fetch the
     * anchor's IM identity. A failure leaves userImBean null, and onStartClick then calls this
     * method again.
     */
    private void getIMinfo() {
        //获取IM相关信息
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("firmInfoId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
        map.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.userId));
        map.put("type", "2");
        map.put("version", DeviceUtils.getVersionName(this));
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        new NetCenter<ResultsData<LiveUserImBean>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).saveUserInfo(body),
                new Response<ResultsData<LiveUserImBean>>() {
                    @Override
                    public void OK(ResultsData<LiveUserImBean> resultsData) {
                        userImBean = resultsData.getData();
                    }

                    @Override
                    public void Fail(Throwable e) {

                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    /**
     * The cropped file is sent as the multipart part "file", using its lower-cased name. The
     * token, activity id and version are sent as separate arguments. On success the returned URL
     * is written into activityBean and also shown on the ready page, if it still exists, through
     * setCover.
     */
    private void uploadCover(String url) {
        //封面上传
        File file = new File(url);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName().toLowerCase(), fileBody);
        new NetCenter<ResultsData<String>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).fileUpload(SharedPreferencesUtils.getStringValue(SpCode.tokenId), activityBean.getActivityId(), body, DeviceUtils.getVersionName(this)),
                new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> stringResultsData) {
                        String coverUrl = stringResultsData.getData();
                        activityBean.setCoverUrl(coverUrl);
                        Log.e("coverUrl------------", coverUrl);

                        if (liveReadyFragment != null) {
                            //获取封面参数
                            Bundle bundle = new Bundle();
                            bundle.putString("coverUrl", coverUrl);
                            liveReadyFragment.setArguments(bundle);
                            liveReadyFragment.setCover();
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        showToast("封面上传失败，请重试");
                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    /**
     * Tells the server that this activity is going live. It runs after onStartClick has removed
     * the ready page, so a failure must put that page back.
     */
    private void updateLiveStatus() {
        //开播状态更新
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId", activityBean.getActivityId());
        map.put("version", DeviceUtils.getVersionName(this));
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        new NetCenter<Object>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).updateLiveBroadcastStatus(body),
                new Response<Object>() {
                    @Override
                    public void OK(Object answer) {
                        // The countdown starts only after the server accepts the status change.
                        // Fail brings back the ready page.
                        initCountDown();
                    }

                    @Override
                    public void Fail(Throwable e) {
                        showToast("开播失败，请重试");
                        if (liveReadyFragment != null) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.preview_container, liveReadyFragment).commit();
                        }
                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    /**
     * Local pausing waits for the server to accept the stop, and a failure changes nothing. On
     * success the overlay is shown, which also stops onResume from restarting the camera while
     * paused.
     */
    private void setLiveToPause() {
        //暂停直播
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId", activityBean.getActivityId());
        map.put("version", DeviceUtils.getVersionName(this));
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        new NetCenter<Object>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastStopRoom(body),
                new Response<Object>() {
                    @Override
                    public void OK(Object answer) {
                        ll_not_live.setVisibility(View.VISIBLE);
                        // mLivePusher is used without a null check, so this relies on the pusher
                        // from cameraPreview still being alive.
                        mLivePusher.stopCamera();
                        mLivePusher.stopMicrophone();
                        mLivePusher.pauseAudio();
                        mLivePusher.pauseVideo();
                    }

                    @Override
                    public void Fail(Throwable e) {

                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    /**
     * Mirrors setLiveToPause. The server restore comes first. On success the overlay is hidden,
     * the control fragment's pause state is flipped back, and capture restarts on the front
     * camera.
     */
    private void setLiveToResume() {
        //恢复直播
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("activityId", activityBean.getActivityId());
        map.put("version", DeviceUtils.getVersionName(this));
        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        new NetCenter<Object>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastRestoreRoom(body),
                new Response<Object>() {
                    @Override
                    public void OK(Object answer) {
                        ll_not_live.setVisibility(View.GONE);
                        liveAnchorFragment.changeLivePauseStatus();
                        mLivePusher.startCamera(true);
                        mLivePusher.startMicrophone();
                        mLivePusher.resumeAudio();
                        mLivePusher.resumeVideo();
                    }

                    @Override
                    public void Fail(Throwable e) {

                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    /**
     * Requests the prize winner list for the linked broadcast id, using the method name, token,
     * source, sign and version. The raw list is shown in LuckyAnchorRecordDialog, and a failure
     * shows nothing.
     */
    private void liveBroadcastWinList() {
        //获奖名单
        new NetCenter<ResultsList>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastWinList("live_broadcast_win_list",
                activityBean.getRelLiveBroadcast(),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(this)), new Response<ResultsList>() {
            @Override
            public void OK(ResultsList resultsList) {
                List dataList = resultsList.getData();
                LuckyAnchorRecordDialog luckyAnchorRecordDialog = new LuckyAnchorRecordDialog(AnchorCameraActivity.this);
                luckyAnchorRecordDialog.builder().setData(dataList).show();
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }
}
