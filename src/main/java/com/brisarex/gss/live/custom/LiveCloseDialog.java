/*
 * Shows a centred confirmation dialog with a title and two buttons: cancel only dismisses it,
 * while close calls the callback's close() and then dismisses. builder() creates the dialog and
 * its views, so it must run before setTitle or show.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisarex.gss.R;

public class LiveCloseDialog {

    private Context context;
    private Display display;
    private Dialog dialog;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_close;

    private ClickCallBack clickCallBack;

    public LiveCloseDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveCloseDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LiveCloseDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_close, null);

        // 获取控件
        tv_title = view.findViewById(R.id.tv_title);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_close = view.findViewById(R.id.tv_close);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the close button neither notifies anyone nor dismisses the
                // dialog.
                if (clickCallBack != null) {
                    clickCallBack.close();
                    dialog.dismiss();
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Touching outside dismisses the dialog without calling close().
        dialog.setCanceledOnTouchOutside(true);

        // 设置宽度
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width is 80% of the display width, e.g. 1080 pixels gives 864; the cast drops any
        // fraction.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        return this;
    }

    public LiveCloseDialog setTitle(String title) {
        // tv_title is assigned in builder(), so calling this before builder() would fail on a null
        // view.
        tv_title.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only the close button is reported; cancelling or touching outside gives no callback.
     */
    public interface ClickCallBack {
        void close();
    }

}
