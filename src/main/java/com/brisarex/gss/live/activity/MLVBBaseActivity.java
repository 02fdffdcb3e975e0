/*
 * Abstract base activity for live-room screens that handles runtime permissions, status bar
 * colour, app sharing and the IM group session. A subclass calls imLogin; on login success the
 * anchor creates the group and other users join it. A successful create or join registers the
 * message and group listeners, starts the two polling handlers and fetches the initial like
 * counter. Incoming group messages, member events and counter changes are forwarded to the
 * abstract update hooks. Taps add to likeNumbe, which the like loop flushes to the group counter
 * every 3 seconds. imQuitGroup or imDismissGroup tears down listeners and logs out, and the
 * lifecycle methods pause, resume and stop the polling.
 */
package com.brisarex.gss.live.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.live.utils.LiveToast;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.LiveImMessageBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class MLVBBaseActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    protected static final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * Counts grants inside a single result callback and is reset to 0 afterwards, so each
     * permission request starts counting from zero.
     */
    protected int mGrantedCount = 0;
    /**
     * Likes tapped and not yet sent to the group counter; a failed send adds its count back.
     */
    public int likeNumbe = 0;

    /**
     * Share result callback passed to ShareAction in startShare; success, error and cancel each
     * show a toast, and onStart does nothing.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("取消了");
        }
    };

    /**
     * Returns true at once below API 23, where permissions are granted at install time. Otherwise
     * it collects whichever of the four permissions are still missing, requests them in one batch
     * and returns false. The outcome then arrives in onRequestPermissionsResult, so a caller must
     * not continue on false and waits for onPermissionGranted instead.
     */
    protected boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissions = new ArrayList<String>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // An empty list means all four are already held, so no dialog is shown and true is
        // returned.
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[0]),
                    REQ_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE: {
                // Counts only granted entries. Denied entries add nothing.
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) mGrantedCount++;
                }

                // Success needs a grant for every requested permission. For example, camera and
                // audio requested with results granted and denied give a count of 1, not 2, so the
                // toast is shown. An empty result array, as when the request is interrupted, also
                // takes the toast branch.
                if (grantResults.length > 0 && mGrantedCount == permissions.length) {
                    onPermissionGranted();
                } else {
                    showToast("用户没有允许需要的权限，加入通话失败");
                }
                // Cleared so that a later request does not add to this count.
                mGrantedCount = 0;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called only from the dialog result path. When checkPermission returns true, the subclass
     * must carry on by itself.
     */
    protected abstract void onPermissionGranted();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied on every creation so that all subclasses share the same status bar colour.
        setStatusBarColor(R.color.common_bg_color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the loops only after a create or join has succeeded. Before that, the join
        // callbacks start them.
        if (timeHandler != null && imGroupJoined) {
            timeHandler.sendEmptyMessage(1);
        }

        if (likeHandler != null && imGroupJoined) {
            likeHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onPause() {
        // Removing the pending messages stops both self-rescheduling loops while the screen is not
        // in the foreground.
        super.onPause();
        if (timeHandler != null) {
            timeHandler.removeMessages(1);
        }

        if (likeHandler != null) {
            likeHandler.removeMessages(2);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears every queued message and nulls both handlers. The null checks in onResume and the
        // join callbacks then stop a late callback from restarting a loop.
        super.onDestroy();
        if (timeHandler != null) {
            timeHandler.removeMessages(1);
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }

        if (likeHandler != null) {
            likeHandler.removeMessages(2);
            likeHandler.removeCallbacksAndMessages(null);
            likeHandler = null;
        }
    }

    /**
     * Each message fetches the online member count and posts what 1 again 10 seconds later. The
     * loop keeps itself alive until removeMessages(1) runs.
     */
    protected Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getGroupOnlineMemberCount();
            sendEmptyMessageDelayed(1, 10 * 1000);
        }
    };

    /**
     * Every 3 seconds it flushes any pending likes to the group counter. Five taps inside one
     * window become a single increase of 5, and an idle window sends nothing but still
     * reschedules.
     */
    protected Handler likeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (likeNumbe != 0)
                imIncreaseGroupCounter();
            sendEmptyMessageDelayed(2, 3 * 1000);
        }
    };

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(@ColorRes int color) {
        // Clearing the translucent flag and adding the bar-background flag lets setStatusBarColor
        // take effect. Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    /**
     * 分享
     */
    public void startShare() {
        // The stored share text holds the title and description separated by the first '@'. For
        // example, "abc@xyz" gives the title "abc" and the description "xyz", so the stored value
        // is expected to contain an '@'.
        String app_share = SharedPreferencesUtils.getStringValue(SpCode.App_share);
        String uri = SharedPreferencesUtils.getStringValue(SpCode.Android_download_uri);
        UMWeb web = new UMWeb(uri);
        web.setTitle(app_share.substring(0, app_share.indexOf("@")));//标题
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon));//缩略图
        web.setThumb(image);
        web.setDescription(app_share.substring(app_share.indexOf("@") + 1));//描述
        // Opens the share panel limited to three targets, with the download link as the web page
        // and the app icon as the thumbnail. Results go to umShareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    public void showToast(String content) {
        LiveToast.showLiveToast(this, content);
    }

    /**
     * Session state set by imLogin and read by the later group calls and the like report.
     */
    private String groupId;
    private String userId;
    private String usersig;
    private String groupName;
    private boolean isAnchor;
    /**
     * Set to true only in the create and join success callbacks. onResume checks it before
     * restarting polling.
     */
    private boolean imGroupJoined;

    /**
     * Stores the session parameters before the asynchronous login, because the create and join
     * calls read them from fields. Login failure is only logged, and no group step follows.
     */
    protected void imLogin(boolean isAnchor, String userId, String usersig, String groupId, String groupName) {
        this.isAnchor = isAnchor;
        this.userId = userId;
        this.usersig = usersig;
        this.groupId = groupId;
        this.groupName = groupName;
        V2TIMManager.getInstance().login(userId, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("imsdk-guoss", "login success");
                if (isAnchor)
                    imCreateGroup();
                else
                    imJoinGroup();
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk-guoss", "login failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * 登出
     */
    protected void imLogout() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("imsdk-guoss", "logout success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk-guoss", "logout failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * 创建群组
     */
    protected void imCreateGroup() {
        // Creates a group of the AV chat room type, using groupId as both the group ID and the
        // group name.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, groupId,
                new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i("imsdk-guoss", "createGroup success：" + s);
                        // The same setup runs after a successful join: set the flag, attach
                        // listeners, start both loops, then read the current like total.
                        imGroupJoined = true;
                        addImMsgListener();
                        addGroupListener();
                        if (timeHandler != null) {
                            timeHandler.sendEmptyMessage(1);
                        }
                        if (likeHandler != null) {
                            likeHandler.sendEmptyMessage(2);
                        }
                        getGroupCounter();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.i("imsdk-guoss", "createGroup failure, code:" + code + ", desc:" + desc);
                        // For these two error codes, the anchor falls back to joining the same
                        // group ID, so it still enters the room. Other errors are only logged.
                        if (code == 10021 || code == 10025) {
                            imJoinGroup();
                        }
                    }
                });
    }

    protected void imJoinGroup() {
        // Passes userId as the join-message argument. Failure is only logged, so the listeners and
        // loops are not started.
        V2TIMManager.getInstance().joinGroup(groupId, userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("imsdk-guoss", "joinGroup success");
                imGroupJoined = true;
                addImMsgListener();
                addGroupListener();
                if (timeHandler != null) {
                    timeHandler.sendEmptyMessage(1);
                }
                if (likeHandler != null) {
                    likeHandler.sendEmptyMessage(2);
                }
                getGroupCounter();
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk-guoss", "joinGroup failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * Unregisters both listeners before logging out. It runs after a successful quit or dismiss.
     */
    protected void imRemoveListener() {
        Log.i("imsdk-guoss","imRemoveListener 触发自定义通知613");
        removeImMsgListener();
        removeGroupListener();
        imLogout();
    }

    protected void imQuitGroup() {
        // Teardown happens only on success. After a failed quit the listeners stay registered.
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("imsdk-guoss", "quitGroup success");
                imRemoveListener();
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk-guoss", "quitGroup failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    protected void imDismissGroup() {
        // Anchor-side counterpart of imQuitGroup that dismisses the group and then tears down the
        // session.
        V2TIMManager.getInstance().dismissGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("imsdk-guoss", "dismissGroup success");
                imRemoveListener();
                imLogout();
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk-guoss", "dismissGroup failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * 递增群计数器
     */
    protected void imIncreaseGroupCounter() {
        // Snapshots and zeroes the pending count before the asynchronous call. Taps that land
        // while the request is in flight then count up from zero and are not lost. For example, if
        // 5 are sent, 2 more arrive and the call fails, likeNumbe becomes 7.
        final int sent = likeNumbe;
        likeNumbe = 0;
        V2TIMManager.getGroupManager().increaseGroupCounter(groupId,
                "like_number", sent, new V2TIMValueCallback<Map<String, Long>>() {
                    // luckyBagUpvote reads likeNumbe, so it is briefly set to the sent count. On
                    // error the sent count is added back, so the next 3-second tick sends it
                    // again.
                    @Override
                    public void onSuccess(Map<String, Long> stringLongMap) {
                        Log.i("imsdk-guoss", "increase group counters succ");
                        int tapped = likeNumbe;
                        likeNumbe = sent;
                        luckyBagUpvote();
                        likeNumbe = tapped;
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i("imsdk-guoss", "递增群计数器 fail, code:" + i + ", desc:" + s);
                        likeNumbe += sent;


                    }
                });
    }

    /**
     * 获取群计数器
     */
    protected void getGroupCounter() {
        // Only "like_number" is requested, so the first entry of the returned map is that counter.
        // An empty map leaves the display unchanged.
        List<String> keys = Arrays.asList("like_number");
        V2TIMManager.getGroupManager().getGroupCounters(groupId, keys, new V2TIMValueCallback<Map<String, Long>>() {
            @Override
            public void onSuccess(Map<String, Long> stringLongMap) {
                Log.i("imsdk-guoss", "获取群计数器 succ");
                if (stringLongMap.size() > 0) {
                    Long likeCount = stringLongMap.get(stringLongMap.keySet().toArray()[0]);
                    updateRoomLikeCount(String.valueOf(likeCount));
                }

            }

            @Override
            public void onError(int i, String s) {
                Log.i("imsdk-guoss", "获取群计数器 fail, code:" + i + ", desc:" + s);
            }
        });

    }

    /**
     * 获取群在线人数
     */
    protected void getGroupOnlineMemberCount() {
        // The count goes to updateRoomMemberCount. Errors are ignored, and the next 10-second tick
        // tries again.
        V2TIMManager.getGroupManager().getGroupOnlineMemberCount(groupId, new V2TIMValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer onlineCount) {
                Log.i("imsdk-guoss", "getGroupOnlineMemberCount 获取群在线人数:" + onlineCount);
                updateRoomMemberCount(onlineCount);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    protected void imSendMessage(String groupId, String msg) {
        V2TIMManager.getInstance().sendGroupTextMessage(groupId, msg, 2, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.i("imsdk-guoss", "sendGroupTextMessage success：" + v2TIMMessage.toString());
                // Builds a local echo from the returned message. The nickname is masked to its
                // first character plus "**", so "abc" becomes "a**", and an empty nickname stays
                // empty.
                LiveImMessageBean bean = new LiveImMessageBean(v2TIMMessage.getGroupID(), v2TIMMessage.getSender(), TextUtils.isEmpty(v2TIMMessage.getNickName()) ? "" : v2TIMMessage.getNickName().substring(0, 1) + "**", v2TIMMessage.getFaceUrl(), v2TIMMessage.getTextElem().getText());
                updateRoomFragment(bean);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("imsdk-guoss", "sendGroupTextMessage failure, code:" + code + ", desc:" + desc);
                // Only this error code shows its description in a toast. All other failures are
                // just logged.
                if (code == 10017) {
                    showToast(desc);
                }
            }
        });
    }

    /**
     * The add and remove methods pass the same field instances, so a remove detaches exactly the
     * listener that was added.
     */
    protected void addImMsgListener() {
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
    }

    protected void removeImMsgListener() {
        V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
    }

    protected void addGroupListener() {

        V2TIMManager.getInstance().addGroupListener(groupListener);

    }

    protected void removeGroupListener() {
        V2TIMManager.getInstance().removeGroupListener(groupListener);

    }

    /**
     * The one-to-one callbacks only call super. Group text becomes a chat bean, and group custom
     * data is handed on as a JSON string.
     */
    V2TIMSimpleMsgListener simpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            super.onRecvC2CTextMessage(msgID, sender, text);
        }

        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            super.onRecvC2CCustomMessage(msgID, sender, customData);

        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            Log.i("imsdk-guoss", "消息监听 msgID:" + msgID + "，groupID：" + groupID + "，text:" + text + "，V2TIMGroupMemberInfo:" + sender.toString());
            boolean isAdBroad = false;
            // Sender IDs with this prefix are flagged through the last bean argument.
            if (sender.getUserID().startsWith("@RBT"))
                isAdBroad = true;
            // The anchor sees full nicknames, while audience members see the masked
            // first-character form.
            LiveImMessageBean bean = new LiveImMessageBean(groupID, sender.getUserID(), isAnchor ? sender.getNickName() : (TextUtils.isEmpty(sender.getNickName()) ? "" : sender.getNickName().substring(0, 1) + "**"), sender.getFaceUrl(), text, isAdBroad);
            updateRoomFragment(bean);

        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            Log.i("imsdk-guoss", "自定义（信令）消息监听" + "msgID:" + msgID + ", groupID:" + groupID + ", from:" + sender.getNickName() + ", content:" + new String(customData));
            // Decodes the bytes with the platform default charset before passing the text as JSON.
            String json = new String(customData);
            updateRoomCustomFragment(json);
        }
    };

    /**
     * Forwards membership and counter events to the subclass hooks. Create and dismiss events are
     * only logged.
     */
    V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            // A batch of entering members produces one updateRoomMember(true, ...) call per
            // member.
            for (int i = 0; i < memberList.size(); i++) {
                Log.i("imsdk-guoss", "enterGroup success：" + "groupID=" + groupID + "，joinGroup memberList =" + memberList.get(i).toString());
                V2TIMGroupMemberInfo v2TIMGroupMemberInfo = memberList.get(i);
                updateRoomMember(true, v2TIMGroupMemberInfo.getNickName());
            }
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            super.onMemberLeave(groupID, member);
            Log.i("imsdk-guoss", "leaveGroup ：" + "groupID=" + groupID + "，leaveGroup ：member=" + member.toString());
            updateRoomMember(false, member.getNickName());
        }

        @Override
        public void onGroupCreated(String groupID) {
            Log.i("imsdk-guoss", "createGroup success：" + groupID);
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            Log.i("imsdk-guoss", "群被解散回调：" + "groupID=" + groupID + "，" + opUser.toString());
        }

        @Override
        public void onGroupCounterChanged(String groupID, String key, long newValue) {
            super.onGroupCounterChanged(groupID, key, newValue);
            String value = String.valueOf(newValue);
            Log.i("imsdk-guoss", "群计数器变更 onGroupCounterChanged :" + "onGroupCounterChanged groupID:" + groupID + "\nkey:" + key + ", newValue:" + value + "\n");
            // The key is not checked, so any counter change on the group updates the like display.
            updateRoomLikeCount(String.valueOf(newValue));
        }
    };


    /**
     * Abstract UI hooks that subclasses implement. They are called from SDK callbacks with message
     * beans, counts, member changes and custom JSON.
     */
    protected abstract void updateRoomFragment(LiveImMessageBean liveImMessageBean);

    protected abstract void updateRoomMemberCount(int onlineCount);

    protected abstract void updateRoomMember(boolean b, String nickName);

    protected abstract void updateRoomLikeCount(String s);

    protected abstract void updateRoomCustomFragment(String json);

    /**
     * 点赞
     */
    private void luckyBagUpvote() {
        // Reports likes to the backend with the group ID, stored firm and token IDs, app source,
        // signature and version name. likeNumbe is read at call time as a string, which is why the
        // caller briefly sets it to the sent count. Every response callback is empty.
        new NetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).luckyBagUpvote("lucky_bag_upvote", groupId, SharedPreferencesUtils.getStringValue(SpCode.firmId), likeNumbe + "",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object obj) {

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
