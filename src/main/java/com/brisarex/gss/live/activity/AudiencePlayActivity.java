/*
 * Plays one live activity's stream for a viewer and builds a two-page room interface once IM
 * credentials arrive. onCreate reads the activity from the intent; if checkPermission returns true
 * it starts the player and requests IM info at once, otherwise onPermissionGranted runs the same
 * two steps later. When getIMinfo succeeds it stores the IM user, logs in to the group and builds
 * the pages. Custom group messages are dispatched on their type code to pause or resume playback,
 * show toasts, or hand data to the room fragment. The room fragment always receives data as a
 * fresh arguments Bundle followed by a call that reads it. A photo is picked, cropped with Durban
 * and uploaded for reporting through two chained request codes.
 */
package com.brisarex.gss.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.durban.util.FileUtils;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.live.adapter.LiveVPAdapter;
import com.brisarex.gss.live.custom.LiveBannedToAudienceDialog;
import com.brisarex.gss.live.fragment.LiveAudienceFragment;
import com.brisarex.gss.live.fragment.LiveAudienceRoomFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.LiveActivityBean;
import crm.guss.com.netcenter.Bean.LiveEndBean;
import crm.guss.com.netcenter.Bean.LiveImMessageBean;
import crm.guss.com.netcenter.Bean.LiveNoticeBean;
import crm.guss.com.netcenter.Bean.LiveUserImBean;
import crm.guss.com.netcenter.Bean.LiveUserInfoBean;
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
 * Lifecycle callbacks pause and resume both the player and the IM listeners together, so the two
 * stay in step while the screen is hidden.
 */
public class AudiencePlayActivity extends MLVBBaseActivity {

    private static final String TAG = "AudiencePlayActivity";
    /**
     * Created only in startPlay, so it stays null until permission is granted; every use outside
     * the message handler checks for null first.
     */
    private V2TXLivePlayer mLivePlayer;
    private TXCloudVideoView mPlayRenderView;
    /**
     * True only when startLivePlay returned 0, so onDestroy calls stopPlay only on a player that
     * actually started.
     */
    private boolean mPlayFlag = false;
    private ViewPager vp_live;
    /**
     * Page order matters: index 0 is the audience fragment and index 1 the room fragment, which
     * initLiveRoom selects as the first page shown.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Stays null until the IM info request succeeds, so every update method checks it before
     * passing data in.
     */
    private LiveAudienceRoomFragment liveRoomFragment;
    private LiveAudienceFragment liveAudienceFragment;
    private LiveActivityBean activityBean;
    /**
     * Set only in the success callback of getIMinfo; initLiveRoom, getIMRole and the ban and admin
     * message branches read its user id, so they must not run before that callback.
     */
    private LiveUserImBean userImBean;
    /**
     * Placeholder shown in place of the video while the host has paused the stream.
     */
    private LinearLayout ll_not_live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_audience_play);

        // The caller must put a LiveActivityBean under "activityBean"; the log line below
        // dereferences it at once, and later steps read its play address, group id and activity
        // id.
        activityBean = (LiveActivityBean) getIntent().getSerializableExtra("activityBean");
        Log.d(TAG, "activityBean: " + activityBean.toString());
        mPlayRenderView = (TXCloudVideoView) findViewById(R.id.play_tx_cloud_view);
        ll_not_live = (LinearLayout) findViewById(R.id.ll_not_live);

        // Both this path and onPermissionGranted start playback before the IM request, so the
        // video can appear while the room pages are still being built.
        if (checkPermission()) {
            startPlay();
            getIMinfo();
        }
    }

    @Override
    protected void onPermissionGranted() {
        startPlay();
        getIMinfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is null when permission has not yet been granted, hence the guard.
        if (mLivePlayer != null) {
            mLivePlayer.resumeAudio();
            mLivePlayer.resumeVideo();
        }
        // Listeners are added on every resume and removed on every pause, keeping each
        // registration paired with one removal.
        addImMsgListener();
        addGroupListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();
            mLivePlayer.pauseVideo();
        }
        removeImMsgListener();
        removeGroupListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A player whose start failed is only dropped, never stopped.
        if (mLivePlayer != null) {
            if (mPlayFlag) {
                mLivePlayer.stopPlay();
            }
            mLivePlayer = null;
        }

        if (liveRoomFragment != null) liveRoomFragment = null;
    }

    @Override
    public void onBackPressed() {
        // 处理返回键事件
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (RESULT_OK == resultCode) {
            // Request 103 returns the photos picked through EasyPhotos under its result key.
            if (requestCode == 103) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // An empty selection shows a toast instead of opening the cropper.
                if (resultPhotos.size() > 0) {
                    // The picked paths go to Durban, which crops them to a 1:1 ratio, shrinks them
                    // to at most 750 by 750 pixels at quality 90, writes them under the app root
                    // folder and returns them with request code 104.
                    ArrayList<String> resultPaths = new ArrayList<>();
                    for (Photo p : resultPhotos) {
                        resultPaths.add(p.path);
                    }
                    // 将选中的图片交给Durban裁剪
                    Durban.with(this)
                            // 标题
                            .title("截图")
                            // 状态栏颜色
                            .statusBarColor(getResources().getColor(R.color.main_color))
                            // 标题栏颜色
                            .toolBarColor(getResources().getColor(R.color.main_color))
                            // 导航栏颜色
                            .navigationBarColor(getResources().getColor(R.color.main_color))
                            // 图片路径
                            .inputImagePaths(resultPaths)
                            // 图片输出文件夹路径
                            .outputDirectory(FileUtils.getAppRootPath(this).getAbsolutePath())
                            // 最大宽高，超过这个范围会被压缩，单位是px
                            .maxWidthHeight(750, 750)
                            // 裁剪比例
                            .aspectRatio(1, 1)
                            // 压缩格式
                            .compressFormat(0)
                            // 压缩质量
                            .compressQuality(90)
                            // 设置手势
                            .gesture(3)
                            // 操作控制
                            .controller(
                                    Controller.newBuilder()
                                            // 启用控制面板
                                            .enable(false)
                                            // 启用旋转按钮
                                            .rotation(true)
                                            // 显示旋转标题
                                            .rotationTitle(true)
                                            // 启用缩放按钮
                                            .scale(true)
                                            // 显示缩放标题
                                            .scaleTitle(true)
                                            .build())
                            // 启动
                            .requestCode(104)
                            .start();
                } else {
                    showToast("图片没有拿到，可反馈技术部");
                }
            } else if (requestCode == 104) {
                // 结果集
                ArrayList<String> resultList = Durban.parseResult(data);
                uploadCover(resultList);
            }
        }
    }

    /**
     * Builds each fragment only once, then fills the pager. It reads userImBean and
     * activityBean.getPlayInfo(), so it must run after the IM info request has succeeded.
     */
    private void initLiveRoom() {
        if (liveRoomFragment == null) {
            liveRoomFragment = new LiveAudienceRoomFragment();

            // The room fragment takes its starting data from this Bundle; later updates replace
            // the arguments with smaller Bundles.
            Bundle bundle = new Bundle();
            bundle.putString("userId", userImBean.getUserId());
            bundle.putString("avatar", activityBean.getCoverUrl());
            bundle.putString("roomName", activityBean.getRoomName());
            bundle.putString("activityId", activityBean.getActivityId());
            bundle.putString("relLiveBroadcast", activityBean.getRelLiveBroadcast());
            bundle.putString("groupId", activityBean.getGroupId());
            bundle.putString("playStreamUrl", activityBean.getPlayInfo().getAddress());

            liveRoomFragment.setArguments(bundle);

            liveRoomFragment.setFragmentCallBack(new LiveAudienceRoomFragment.FragmentCallBack() {
                @Override
                public void onChatClick(String chatContent) {
                    // Chat text is sent as an IM message to the activity's group.
                    imSendMessage(chatContent, activityBean.getGroupId());
                }

                @Override
                public void closeLiveClick() {
                    // The viewer leaves the IM group before the screen closes.
                    imQuitGroup();
                    finish();
                }

                @Override
                public void onShareClick() {
                    startShare();
                }

                @Override
                public void onLikeClick() {
                    // Each like only raises the counter held by the base class; nothing is sent
                    // from here.
                    likeNumbe++;
                }
            });
        }

        if (liveAudienceFragment == null) {
            liveAudienceFragment = new LiveAudienceFragment();
            liveAudienceFragment.setFragmentCallBack(new LiveAudienceFragment.FragmentCallBack() {
                @Override
                public void closeLiveClick() {
                    imQuitGroup();
                    finish();
                }

                @Override
                public void onBackClick() {
                    // Back on the audience page returns to index 1, the room page.
                    vp_live.setCurrentItem(1);
                }
            });
        }

        // Appended in page order, so the audience page sits to the left of the room page.
        fragmentList.add(liveAudienceFragment);
        fragmentList.add(liveRoomFragment);
        vp_live = (ViewPager) findViewById(R.id.vp_live);
        vp_live.setAdapter(new LiveVPAdapter(getSupportFragmentManager(), fragmentList));
        // The viewer lands on the room page and swipes right to reach the audience page.
        vp_live.setCurrentItem(1);
    }

    /**
     * The message is JSON with a "type" code and a "data" payload. optString gives an empty string
     * for a missing key, so a message without a known type falls through every branch and does
     * nothing. Malformed JSON is caught and only printed.
     */
    @Override
    protected void updateRoomCustomFragment(String obj) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            String type = jsonObject.optString("type");
            String data = jsonObject.optString("data");
            Gson gson = new Gson();
            // Type 600 asks the room fragment to reload its goods.
            if (type.equals("600")) {
                if (liveRoomFragment != null) liveRoomFragment.refreshGoods();
            } else if (type.equals("603")) {
                if (liveRoomFragment != null) {
                    LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                    Bundle bundle = new Bundle();
                    // The nickname is masked to its first character plus "**" and joined to the
                    // message; for example nickname "Lina" with message "下单" gives "L**下单". With
                    // no nickname only the message is shown.
                    bundle.putString("carNotice", ((!TextUtils.isEmpty(liveNoticeBean.getNickName())) ?
                            liveNoticeBean.getNickName().substring(0, 1) + "**" : "") + liveNoticeBean.getMsg());
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.setCarNotice();
                }
            } else if (type.equals("604")) {
                if (liveRoomFragment != null) {
                    // Type 604 refreshes the goods currently on show.
                    liveRoomFragment.setCurrentGoods();
                }
            } else if (type.equals("607")) {
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                // When the mute notice names this viewer, only a personal toast is shown;
                // otherwise getIMRole looks up this viewer's role and shows the notice only if
                // that role is "3".
                if (liveNoticeBean.getUserId().equals(userImBean.getUserId())) {
                    showToast("您已被禁言");
                    return;
                }
                getIMRole(liveNoticeBean.getNickName() + "已被禁言");
            } else if (type.equals("608")) {
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                if (liveNoticeBean.getUserId().equals(userImBean.getUserId())) {
                    showToast("您已被取消禁言");
                    return;
                }
                getIMRole(liveNoticeBean.getNickName() + "已被取消禁言");
            } else if (type.equals("609")) {
                // Type 609 follows the same pattern as 607 and 608, for a permanent mute.
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                if (liveNoticeBean.getUserId().equals(userImBean.getUserId())) {
                    showToast("您已被永久禁言");
                    return;
                }
                getIMRole(liveNoticeBean.getNickName() + "已被永久禁言");
            } else if (type.equals("610")) {  //暂停推流
                if (liveRoomFragment != null) liveRoomFragment.setPlayStatus(false);
                mPlayRenderView.setVisibility(View.GONE);
                ll_not_live.setVisibility(View.VISIBLE);
                mLivePlayer.pauseAudio();
                mLivePlayer.pauseVideo();
            } else if (type.equals("611")) {
                if (liveRoomFragment != null) {
                    LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNotice", ((!TextUtils.isEmpty(liveNoticeBean.getNickName())) ?
                            liveNoticeBean.getNickName().substring(0, 1) + "**" : "") + liveNoticeBean.getMsg());
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.setOrderNotice();
                }
            } else if (type.equals("612")) {
                // Type 612 reverses 610: the video view returns, the placeholder hides and audio
                // and video resume.
                showToast("主播回来啦");
                if (liveRoomFragment != null) liveRoomFragment.setPlayStatus(true);
                mPlayRenderView.setVisibility(View.VISIBLE);
                ll_not_live.setVisibility(View.GONE);
                mLivePlayer.resumeAudio();
                mLivePlayer.resumeVideo();
            } else if (type.equals("613")) {
                // Type 613 ends the room: the viewer leaves the group, IM listeners are removed,
                // and the exit request then opens the end screen.
                imQuitGroup();
                imRemoveListener();
                liveBroadcastDestroyRoom();
            } else if (type.equals("164") || type.equals("615")) {
            } else if (type.equals("616")) {
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                // Admin promotion and removal notices are shown only to the viewer they name;
                // other viewers see nothing.
                if (liveNoticeBean.getUserId().equals(userImBean.getUserId())) {
                    showToast("您已被升为管理员");
                }
            } else if (type.equals("617")) {
                LiveNoticeBean liveNoticeBean = gson.fromJson(data, LiveNoticeBean.class);
                if (liveNoticeBean.getUserId().equals(userImBean.getUserId())) {
                    showToast("您已被解除管理员");
                }
            } else if (type.equals("618")) {
                // Type 618 shows a blocking dialog, and closing it leaves the group and finishes
                // the screen.
                new LiveBannedToAudienceDialog(this).builder().setClickCallBack(new LiveBannedToAudienceDialog.ClickCallBack() {
                    @Override
                    public void close() {
                        imQuitGroup();
                        finish();
                    }
                }).show();
            } else if (type.equals("619")) {
            } else if (type.equals("701")) {  // 福袋
                if (liveRoomFragment != null) {
                    Bundle bundle = new Bundle();
                    // Type 701 passes the raw data string on as the lucky bag id.
                    bundle.putString("luckyBagId", data);
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.haveLuckyBag();
                }
            } else if (type.equals("702")) {
                if (liveRoomFragment != null) {
                    Bundle bundle = new Bundle();
                    // Type 702 passes the raw data string on as the lucky bag result.
                    bundle.putString("luckyBagResult", data);
                    liveRoomFragment.setArguments(bundle);
                    liveRoomFragment.luckyBagResult();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chat messages reach the room fragment as a Serializable bean under "msgBean".
     */
    @Override
    public void updateRoomFragment(LiveImMessageBean liveImMessageBean) {
        if (liveRoomFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("msgBean", liveImMessageBean);
            liveRoomFragment.setArguments(bundle);
            liveRoomFragment.setMsgFragment();
        }
    }

    @Override
    protected void updateRoomLikeCount(String likesCount) {
        if (liveRoomFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("likesCount", likesCount);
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
    public void updateRoomMember(boolean isEnter, String nickName) {
        // Only entries are announced; exits are ignored. Nickname "Bob" gives "B**进来了", and an
        // empty nickname gives "进来了".
        if (isEnter && liveRoomFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("roomMemberStatus",
                    TextUtils.isEmpty(nickName) ? "进来了" : nickName.substring(0, 1) + "**进来了");
            liveRoomFragment.setArguments(bundle);
            liveRoomFragment.setMemberNotice();
        }
    }

    /**
     * Renders into the cloud video view and plays the activity's play address; a result of 0 means
     * the start succeeded and sets mPlayFlag.
     */
    private void startPlay() {
        mLivePlayer = new V2TXLivePlayerImpl(this);
        mLivePlayer.setRenderView(mPlayRenderView);
        int result = mLivePlayer.startLivePlay(activityBean.getPlayInfo().getAddress());
        if (result == 0) mPlayFlag = true;
        Log.d(TAG, "startLivePlay : " + result);
    }

    /**
     * Sends the exit request for this activity. On success it opens LiveEndActivity with the
     * returned end data and isAnchor false, then finishes. On failure it only logs, so the viewer
     * stays on this screen.
     */
    private void liveBroadcastDestroyRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityBean.getActivityId());
        params.put("version", DeviceUtils.getVersionName(this));

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

        NetCenter<ResultsData<LiveEndBean>> resultsDataNetCenter = new NetCenter<>();
        resultsDataNetCenter.GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastExitRoom(requestBody),
                new Response<ResultsData<LiveEndBean>>() {
                    @Override
                    public void OK(ResultsData<LiveEndBean> liveEndBeanResultsData) {
                        LiveEndBean liveEndBean = liveEndBeanResultsData.getData();

                        Intent intent = new Intent(AudiencePlayActivity.this, LiveEndActivity.class);
                        // The end screen reads this bean and the isAnchor flag to show the
                        // viewer's version of the summary.
                        intent.putExtra("endBean", liveEndBean);
                        intent.putExtra("isAnchor", false);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void Complete() {
                    }

                    @Override
                    public void Fail(Throwable e) {
                        Log.e(TAG, "Fail：创建直播间失败");
                    }
                });
    }

    /**
     * Logged-out viewers register by device id with type "1". Logged-in viewers send their token,
     * firm id and user id with type "2". The response supplies the IM user id and signature used
     * to log in and join the activity's group. A failure shows a toast, and the room pages are then
     * never built.
     */
    private void getIMinfo() {

        Map<String, String> params = new HashMap<>();
        if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            params.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.device_id));
            params.put("type", "1");
        } else {
            params.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            params.put("firmInfoId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            params.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.userId));
            params.put("type", "2");
        }

        // The app version is sent whether or not the viewer is logged in.
        params.put("version", DeviceUtils.getVersionName(this));

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());

        NetCenter<ResultsData<LiveUserImBean>> resultsDataNetCenter = new NetCenter<>();
        resultsDataNetCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).saveUserInfo(requestBody),
                new Response<ResultsData<LiveUserImBean>>() {
                    @Override
                    public void OK(ResultsData<LiveUserImBean> liveUserImBeanResultsData) {
                        // Stored before imLogin and initLiveRoom run, because both read it.
                        userImBean = liveUserImBeanResultsData.getData();
                        imLogin(false, userImBean.getUserId(), userImBean.getUsersig(),
                                activityBean.getGroupId(), activityBean.getRoomName());
                        initLiveRoom();
                    }

                    @Override
                    public void Complete() {
                    }

                    @Override
                    public void Fail(Throwable e) {
                        Log.e(TAG, "getIMinfo fail", e);
                        showToast("获取直播间信息失败，请退出后重试");
                    }
                });
    }


    /**
     * Looks up this viewer's group role and shows the given notice only when the role is "3".
     * Failures are ignored, so the notice is simply not shown. It sends the stored token, so it
     * relies on the same login data as getIMinfo.
     */
    private void getIMRole(String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        params.put("userId", userImBean.getUserId());
        params.put("groupId", activityBean.getGroupId());
        params.put("version", DeviceUtils.getVersionName(this));

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());

        NetCenter<ResultsData<LiveUserInfoBean>> resultsDataNetCenter = new NetCenter<>();
        resultsDataNetCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getTencentUserInfo(requestBody),
                new Response<ResultsData<LiveUserInfoBean>>() {
                    @Override
                    public void OK(ResultsData<LiveUserInfoBean> liveUserInfoBeanResultsData) {
                        LiveUserInfoBean liveUserImBean = liveUserInfoBeanResultsData.getData();
                        if (liveUserImBean.getRole().equals("3")) {
                            showToast(msg);   //判断用户权限
                        }
                    }

                    @Override
                    public void Complete() {
                    }

                    @Override
                    public void Fail(Throwable e) {
                    }
                });
    }

    /**
     * Each cropped file becomes a multipart part named "files" with a lower-cased file name, and
     * all parts are sent in one request with the token and activity id. The returned list of image
     * addresses goes to the room fragment for its report form. Upload failures are silent.
     */
    private void uploadCover(ArrayList<String> imgPathList) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String imgPath : imgPathList) {
            File fileImg = new File(imgPath);
            RequestBody fileImgBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileImg);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("files",
                    fileImg.getName().toLowerCase(), fileImgBody);
            parts.add(filePart);
        }

        NetCenter<ResultsList<String>> resultsDataNetCenter = new NetCenter<>();
        resultsDataNetCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .uploadImgReport(SharedPreferencesUtils.getStringValue(SpCode.tokenId), activityBean.getActivityId(),
                                parts, DeviceUtils.getVersionName(this)),
                new Response<ResultsList<String>>() {
                    @Override
                    public void OK(ResultsList<String> liveLuckyBagResultsList) {
                        List<String> imagePaths = liveLuckyBagResultsList.getData();
                        if (liveRoomFragment != null) {
                            Bundle bundle = new Bundle();
                            // The server list is passed on as-is under "imagePaths" for
                            // addReportPic to read.
                            bundle.putStringArrayList("imagePaths", (ArrayList<String>) imagePaths);
                            liveRoomFragment.setArguments(bundle);
                            liveRoomFragment.addReportPic();
                        }
                    }

                    @Override
                    public void Complete() {
                    }

                    @Override
                    public void Fail(Throwable e) {
                    }
                });
    }

}
