/*
 * Builds a centred dialog entirely in code and offers a chainable API on top of it. builder() must
 * run first: it creates the Dialog and every view the setters touch, so a setter or show() called
 * before it throws NullPointerException. The setters only record text, colours, listeners and the
 * two button flags. show() turns those flags into button and divider visibility and then displays
 * the window. Each button click runs the caller's listener before dismissing.
 */
package com.brisarex.gss.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 居中的提示框：标题（默认「提示」，setGone 隐藏）、内容、底部一个或两个按钮。
 * 用法：new AlertDialog(context).builder().setTitle(..).setMsg(..).setNegativeButton(..).setPositiveButton(..).show()。
 * 只设了确定键时它占满整行；两个键都设时取消键在左、确定键在右。
 * 点任一按钮都会先回调传入的监听（可为 null），再关闭对话框。
 */
public class AlertDialog {

    /**
     * Title colour. COLOR_BUTTON is the fallback text colour for either button when no colour
     * resource is given, and COLOR_LINE paints both dividers.
     */
    private static final String COLOR_TEXT = "#333333";
    private static final String COLOR_BUTTON = "#037BFF";
    private static final String COLOR_LINE = "#E5E5E5";

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;
    /**
     * Set by setPositiveButton or setNegativeButton and never cleared, so once a button is
     * configured it stays visible on every later show().
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // dp(16) converts through the display density; for example, 16 at density 3.0 gives 48 px
        // for the title's side padding.
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        // 标题
        txtTitle = new TextView(context);
        txtTitle.setText("提示");
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextColor(Color.parseColor(COLOR_TEXT));
        txtTitle.setPadding(padding, dp(20), padding, 0);
        root.addView(txtTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 内容，过长时可在框内滚动
        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtMsg.setTextColor(Color.parseColor("#666666"));
        txtMsg.setLineSpacing(dp(3), 1f);
        txtMsg.setPadding(dp(20), dp(14), dp(20), dp(20));
        // Caps the message at half the screen height, for example 1170 px on a 2340 px tall
        // screen. With the scrolling movement method, longer text scrolls inside the box instead
        // of pushing the buttons off screen.
        txtMsg.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        txtMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Stays hidden until setMsg, so a dialog with only a title shows no empty message area.
        txtMsg.setVisibility(View.GONE);
        root.addView(txtMsg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor(COLOR_LINE));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // 按钮行
        LinearLayout llButtons = new LinearLayout(context);
        llButtons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = buttonView();
        btnPos = buttonView();
        lineButtons = new View(context);
        lineButtons.setBackgroundColor(Color.parseColor(COLOR_LINE));
        // Both buttons get width 0 and weight 1. A GONE sibling takes no space, so a single shown
        // button fills the whole row. With both shown, each gets half of what remains after the 1
        // px divider.
        llButtons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(46), 1));
        llButtons.addView(lineButtons, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        llButtons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(llButtons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must be requested before setContentView, which is why it comes first here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is transparent so only root's rounded white drawable shows at
            // the corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 宽度为屏幕的 80%
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            // Writing the attributes back applies the 80% width computed above, for example 864 px
            // on a 1080 px wide screen. The cast truncates any fraction.
            window.setAttributes(lp);
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        // Makes the title visible again, undoing an earlier setGone.
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 隐藏标题，只显示内容
     */
    public AlertDialog setGone() {
        txtTitle.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 内容居中显示（默认靠左）
     */
    public AlertDialog setMsgCenter() {
        txtMsg.setGravity(Gravity.CENTER);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        // Acts on the Dialog created in builder(); false stops the back key from dismissing it.
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // A colour of 0 makes setButton use the default button colour.
        return setPositiveButton(text, 0, listener);
    }

    /**
     * @param color 文字颜色的资源 id（R.color.xx），传 0 用默认蓝色
     */
    public AlertDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        showPosBtn = true;
        // Calling it again replaces the text, colour and click listener of the same button.
        setButton(btnPos, text, color, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setNegativeButton(text, 0, listener);
    }

    /**
     * @param color 文字颜色的资源 id（R.color.xx），传 0 用默认蓝色
     */
    public AlertDialog setNegativeButton(String text, int color, final View.OnClickListener listener) {
        showNegBtn = true;
        setButton(btnNeg, text, color, listener);
        return this;
    }

    public void show() {
        // Visibility is decided here rather than in the setters, so the buttons may be configured
        // in any order before show().
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between the buttons appears only when both are shown.
        lineButtons.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(TextView button, String text, int color, final View.OnClickListener listener) {
        button.setText(text);
        // A colour of 0 uses COLOR_BUTTON; any other value is read as a colour resource id through
        // ContextCompat.
        button.setTextColor(color == 0 ? Color.parseColor(COLOR_BUTTON) : ContextCompat.getColor(context, color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener is optional. It runs before dismiss and receives the
                // clicked button view.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    private TextView buttonView() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Starts hidden; show() makes it visible only if its flag was set.
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(float value) {
        // applyDimension returns a float, which the cast truncates; for example, 46 dp at density
        // 2.75 is 126.5 and becomes 126 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
