/*
 * Shows a centred notice that cannot be cancelled, with a fixed message and one close item, and
 * reports the close to the host. The protected constructor lets a subclass supply its own message.
 * builder() then inflates the layout, fills in that message and creates the Dialog, which show()
 * displays. The only way out is the close item, which dismisses the dialog and then calls
 * ClickCallBack.close().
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

/**
 * 主播端禁播提示：直播间因违规被禁播，主播只能点"我知道了"关闭页面。
 * The dialog cannot be cancelled by back or outside touches, so the host always gets close().
 */
public class LiveBannedToAnchorDialog {

    private Context context;
    /**
     * Final: the message is fixed at construction and written into the view by builder().
     */
    private final String content;
    private Display display;
    private Dialog dialog;
    private TextView tv_content;
    private TextView tv_close;

    private ClickCallBack clickCallBack;

    public LiveBannedToAnchorDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveBannedToAnchorDialog(Context context) {
        // The public constructor passes the anchor's message to the protected one, which is also
        // the constructor a subclass uses to give its own text.
        this(context, "您的直播间因违规已被禁播，如有疑问请联系客服");
    }

    protected LiveBannedToAnchorDialog(Context context, String content) {
        this.context = context;
        this.content = content;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * builder() must run before show().
     */
    public LiveBannedToAnchorDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.live_banned_dialog, null);

        // 获取控件
        tv_content = view.findViewById(R.id.tv_live_banned_content);
        tv_content.setText(content);
        tv_close = view.findViewById(R.id.tv_live_banned_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closing when the host reacts in
                // close(). With no callback set, the tap only closes it.
                dialog.dismiss();
                if (clickCallBack != null) {
                    clickCallBack.close();
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Both back and outside touches are turned off, so the close item is the only path to
        // dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // 宽度为屏幕宽度的80%
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Takes 80% of the default display width, truncated to an int; for example, 1080 px gives
        // 864 px.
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
