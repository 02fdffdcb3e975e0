/*
 * Builds a bottom sheet with three text items over the live room and forwards taps to a host
 * callback. The constructor only stores the context and its default display. builder() inflates
 * the layout, wires each item to this object's onClick and creates the Dialog, and show() and
 * dismiss() then act on that Dialog. Taps on the two action items go to ClickCallBack, while the
 * cancel item closes the sheet here.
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

/**
 * 观众端设置弹框（底部）：举报、清晰度。
 * The report and quality items only pass the tap on and leave the sheet open: the host opens the
 * report dialog over it and dismisses this sheet itself once the report is sent. Cancel closes it.
 */
public class LiveAudienceSetDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView tv_report, tv_quality, tv_cancel;
    /**
     * Optional; while it is null, taps on the report and quality items do nothing.
     */
    private ClickCallBack clickCallBack;

    public LiveAudienceSetDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveAudienceSetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept so builder() can read the screen width for the sheet's minimum width.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * builder() must run before show() or dismiss().
     */
    public LiveAudienceSetDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.live_audience_set_dialog, null);
        // A minimum of the full display width makes the sheet span the screen even before the
        // layout params below are set.
        view.setMinimumWidth(display.getWidth());
        tv_report = (TextView) view.findViewById(R.id.tv_live_set_report);
        tv_quality = (TextView) view.findViewById(R.id.tv_live_set_quality);
        tv_cancel = (TextView) view.findViewById(R.id.tv_live_set_cancel);
        tv_report.setOnClickListener(this);
        tv_quality.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Read only after setContentView: the view was inflated with no parent, so it gets layout
        // params once the dialog places it in its window. The width is then forced to the full
        // width in pixels.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        // Anchors the sheet window to the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 去除背景遮罩，直播画面保持可见
        dialog.getWindow().setDimAmount(0);
        // A touch outside the sheet closes it, the same as the cancel item.
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 回调接口
     */
    public interface ClickCallBack {
        /**
         * 举报
         */
        void reportClick();

        /**
         * 清晰度
         */
        void videoQualityValue();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the cancel item closes the sheet from here, and a tap on any
        // other view falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.tv_live_set_report:
                if (clickCallBack != null) {
                    clickCallBack.reportClick();
                }
                break;
            case R.id.tv_live_set_quality:
                if (clickCallBack != null) {
                    clickCallBack.videoQualityValue();
                }
                break;
            case R.id.tv_live_set_cancel:
                dialog.dismiss();
                break;
        }
    }
}
