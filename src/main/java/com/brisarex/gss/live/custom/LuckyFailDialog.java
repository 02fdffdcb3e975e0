/*
 * Shows a centred result modal, 80% of the screen width and as tall as its content, whose only
 * controls are a close button and a close icon. Touching outside does not close it. Both controls
 * run the same handler, which calls ClickCallBack.close and then dismisses the dialog.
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
import android.widget.Button;
import android.widget.ImageView;

import com.brisarex.gss.R;

public class LuckyFailDialog {
    private Context context;
    private Display display;
    private Dialog dialog;

    private ImageView iv_close;
    private Button btn_close;

    public LuckyFailDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be set for the close controls to work: both handlers call close and dismiss only inside
     * the null check.
     */
    private ClickCallBack clickCallBack;

    public LuckyFailDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    /**
     * Must run before show(), which uses the dialog created here.
     */
    public LuckyFailDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_fail, null);

        //btn
        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.close();
                    dialog.dismiss();
                }
            }
        });

        //iv_close
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.close();
                    dialog.dismiss();
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 80% of the default display's width, so a 1080 px wide screen gives 864 px. The params
        // exist only because setContentView has already attached the view.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface ClickCallBack {
        void close();
    }
}
