/*
 * Offers a bottom sheet with four video resolutions and a cancel entry. Tapping a resolution
 * stores its vertical pixel count, reports it through the callback and dismisses the sheet. Cancel
 * only dismisses. builder must run before show, because it creates the dialog and wires every
 * entry to onClick.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisarex.gss.R;

public class LiveVideoQualityDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView tv_1080P, tv_720P, tv_540P, tv_360P, tv_cancel;
    private ClickCallBack clickCallBack;
    /**
     * Last chosen resolution height, starting at 360. It is overwritten on each resolution tap
     * even when no callback is set.
     */
    private int videoQuality = 360;

    public LiveVideoQualityDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveVideoQualityDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LiveVideoQualityDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_live_video_quality, null);
        // The sheet is at least as wide as the default display captured in the constructor, and is
        // then forced to the full metrics width below.
        view.setMinimumWidth(display.getWidth());
        tv_1080P = (TextView) view.findViewById(R.id.tv_1080P);
        tv_720P = (TextView) view.findViewById(R.id.tv_720P);
        tv_540P = (TextView) view.findViewById(R.id.tv_540P);
        tv_360P = (TextView) view.findViewById(R.id.tv_360P);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_1080P.setOnClickListener(this);
        tv_720P.setOnClickListener(this);
        tv_540P.setOnClickListener(this);
        tv_360P.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view
                .getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // A dim amount of 0 keeps the stream behind the sheet undimmed.
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * 回调接口
     */
    public interface ClickCallBack {
        void videoQuality(int quality);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1080P:
                // Each resolution case stores 1080, 720, 540 or 360. It dismisses only when a
                // callback exists; without one the sheet stays open after the value is stored.
                videoQuality = 1080;
                if (clickCallBack != null) {
                    clickCallBack.videoQuality(videoQuality);
                    dialog.dismiss();
                }
                break;
            case R.id.tv_720P:
                videoQuality = 720;
                if (clickCallBack != null) {
                    clickCallBack.videoQuality(videoQuality);
                    dialog.dismiss();
                }
                break;
            case R.id.tv_540P:
                videoQuality = 540;
                if (clickCallBack != null) {
                    clickCallBack.videoQuality(videoQuality);
                    dialog.dismiss();
                }
                break;
            case R.id.tv_360P:
                videoQuality = 360;
                if (clickCallBack != null) {
                    clickCallBack.videoQuality(videoQuality);
                    dialog.dismiss();
                }
                break;
            // Cancel dismisses without touching videoQuality or calling the callback.
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }
}
