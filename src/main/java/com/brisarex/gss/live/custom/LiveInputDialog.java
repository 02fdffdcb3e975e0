/*
 * Shows a full-width chat input sheet at the bottom of the screen. The send button trims the text,
 * ignores empty input, clears the field and then passes the message to sendMessage; without a
 * callback nothing happens. builder() must run before show(), which focuses the field and requests
 * the soft keyboard.
 */
package com.brisarex.gss.live.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.live.utils.LiveToast;

/**
 * Description: 聊天输入框弹窗
 */
public class LiveInputDialog {

    private Context context;
    private Dialog dialog;
    private ClickCallBack clickCallBack;

    // 输入框
    private EditText et_input;

    // 发送按钮
    private TextView btn_send;

    public LiveInputDialog setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
        return this;
    }

    public LiveInputDialog(Context context) {
        this.context = context;
    }

    public LiveInputDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_chat_input, null);

        // 获取控件
        et_input = view.findViewById(R.id.et_input);
        btn_send = view.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    // Input of only spaces, e.g. "   ", trims to empty and is dropped without
                    // clearing the field.
                    String message = et_input.getText().toString().trim();
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    // The field is cleared before the callback runs, so the typed text is gone
                    // even if handling the message throws.
                    et_input.setText("");
                    clickCallBack.sendMessage(message);
                }
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only warns: at 50 or more trimmed characters, every further edit shows the toast
                // again, but the text is not cut here.
                if (s.toString().trim().length()>=50) {
                    LiveToast.showLiveToast(context, "最多输入50字");
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // After setContentView the view has layout params, which are widened to the screen's pixel
        // width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        // 设置Dialog位置和背景
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0f);//去除背景遮罩

        // 点击Dialog外部消失
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show() {
        dialog.show();
        // Focus is requested after show() so the keyboard request targets a focused field in a
        // visible window; flag 0 is a plain show request.
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_input, 0);
    }

    /**
     * Closes the sheet without touching the keyboard; hideKeyboard(false) hides it separately.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public interface ClickCallBack {
        void sendMessage(String message);
    }

    // 控制软键盘显示/隐藏
    public void hideKeyboard(boolean boo) {
        // true forces the keyboard up with SHOW_FORCED; false hides it through the field's window
        // token with HIDE_NOT_ALWAYS, which leaves in place a keyboard that was forced open.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (boo) {
            inputMethodManager.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
