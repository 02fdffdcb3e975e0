/*
 * Shows a bottom sheet for managing one viewer in a live room: avatar, nickname, phone and up to
 * three action labels. The labels' text depends on the viewer's role and mute state. builder
 * creates the views and must run before setUser, setUser2 or show. setUser fills the sheet and
 * stores the role, mute flag and stream state that onClick later reads to decide which value to
 * send to the callback. setUser2 fills the same views but hides the admin action. Any action that
 * reaches the callback also dismisses the sheet.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.live.utils.LiveToast;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.LiveUserInfoBean;

public class LiveUserManagerDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Display display;
    private CircleImageView civ_userLogo;
    private TextView tv_userName, tv_userMobile, tv_set1, tv_set2, tv_set3;
    private ClickCallBack clickCallBack;
    /**
     * Set by setUser or setUser2. onClick sends mute("1") when this is true and mute("0") when it
     * is false.
     */
    private boolean mProhibition; //用户禁言状态 true:禁言中  false:未禁言
    /**
     * Only setUser assigns this. A value of "3" gets the remove-admin label and toggles to "2";
     * any other value toggles to "3".
     */
    private String mRole; //用户房间权限
    /**
     * Gates only the admin action; the mute actions ignore it.
     */
    private boolean isPlayStatus; //直播状态 true播放 false暂停
    /**
     * 回调接口
     */
    public interface ClickCallBack {
        /**
         * 设置/取消设置管理   role 角色
         */
        void administrator(String role);

        /**
         * 禁言/取消禁言  muteType 0:禁言  1:取消禁言
         */
        void mute(String muteType);

        /**
         * 永久禁言
         */
        void permanentMute();

    }

    public LiveUserManagerDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveUserManagerDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LiveUserManagerDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_live_user_manager, null);
        view.setMinimumWidth(display.getWidth());
        civ_userLogo = (CircleImageView) view.findViewById(R.id.civ_userLogo);
        tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_userMobile = (TextView) view.findViewById(R.id.tv_userMobile);
        tv_set1 = (TextView) view.findViewById(R.id.tv_set1);
        tv_set2 = (TextView) view.findViewById(R.id.tv_set2);
        tv_set3 = (TextView) view.findViewById(R.id.tv_set3);

        tv_set1.setOnClickListener(this);
        tv_set2.setOnClickListener(this);
        tv_set3.setOnClickListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view
                .getLayoutParams();
        // Forces the sheet to the full screen width, in addition to the minimum width set from the
        // display.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public LiveUserManagerDialog setUser(boolean isPlayStatus, String role, LiveUserInfoBean bean) {
        // Loads the avatar, falling back to a bundled image if the load fails.
        Glide.with(context).load(bean.getAvatar()).error(R.mipmap.live_guoss).into(civ_userLogo);
        tv_userName.setText(bean.getNickName());
        // An empty or null mobile number is shown as "--".
        tv_userMobile.setText(TextUtils.isEmpty(bean.getMobile()) ? "--" : bean.getMobile());
        this.isPlayStatus = isPlayStatus;
        // The stored role comes from the bean, not from the role argument. It must be non-null,
        // because equals is called on it.
        mRole = bean.getRole();//用户房间权限
        if (mRole.equals("3")) {
            tv_set1.setText("解除管理");
            tv_set1.setVisibility(View.VISIBLE);
        } else {
            tv_set1.setText("升为管理");
            tv_set1.setVisibility(View.VISIBLE);
        }
        mProhibition = bean.isProhibition();//true:禁言中  false:未禁言
        // The unmute label appears only while muted. When not muted, both the timed mute and the
        // permanent mute labels are shown.
        if (mProhibition) {
            tv_set2.setText("取消禁言");
            tv_set2.setVisibility(View.VISIBLE);
        } else {
            tv_set2.setText("禁言");
            tv_set2.setVisibility(View.VISIBLE);
            tv_set3.setText("永久禁言");
            tv_set3.setVisibility(View.VISIBLE);
        }
        return this;
    }
    public LiveUserManagerDialog setUser2(String role, LiveUserInfoBean bean) {
        Glide.with(context).load(bean.getAvatar()).error(R.mipmap.live_guoss).into(civ_userLogo);
        tv_userName.setText(bean.getNickName());
        tv_userMobile.setText(TextUtils.isEmpty(bean.getMobile()) ? "--" : bean.getMobile());
        // The admin action is hidden here, and mRole and isPlayStatus keep the values from any
        // earlier setUser call.
        tv_set1.setVisibility(View.GONE);
        mProhibition = bean.isProhibition();//true:禁言中  false:未禁言
        if (mProhibition) {
            tv_set2.setText("取消禁言");
            tv_set2.setVisibility(View.VISIBLE);
        } else {
            tv_set2.setText("禁言");
            tv_set2.setVisibility(View.VISIBLE);
            tv_set3.setText("永久禁言");
            tv_set3.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set1:
                // While the stream is paused, the admin toggle shows a toast and returns, leaving
                // the sheet open.
                if(!isPlayStatus){
                    LiveToast.showLiveToast(context, "直播暂停时不可用");
                    return;
                }
                // With no callback set, the click does nothing and the sheet stays open; the same
                // holds for the two mute actions.
                if (clickCallBack != null) {
                    //设置/取消设置管理
                    if (mRole.equals("3")) {
                        clickCallBack.administrator("2");
                    } else {
                        clickCallBack.administrator("3");
                    }
                    dialog.dismiss();
                }
                break;
            case R.id.tv_set2:
                if (clickCallBack != null) {
                    //禁言/取消禁言
                    if (mProhibition) {
                        clickCallBack.mute("1");
                    } else {
                        clickCallBack.mute("0");
                    }
                    dialog.dismiss();
                }
                break;
            case R.id.tv_set3:
                if (clickCallBack != null) {
                    //永久禁言
                    clickCallBack.permanentMute();
                    dialog.dismiss();
                }
                break;
        }
    }

}
