/*
 * Builds a bottom sheet entirely in code. builder() creates the dialog, a rounded white block for
 * the options and a separate rounded Cancel row, and places the window full-width at the bottom.
 * addSheetItem only records name, colour and listener; show() turns the recorded items into text
 * rows with dividers and then shows the dialog. builder() must run before setCancelable,
 * setCanceledOnTouchOutside and show, since they use the dialog and the option container it
 * creates.
 */
package com.brisarex.gss.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项列表（如「照相机 / 本地相册」），最下面是「取消」。
 * 用法：new ActionSheetDialog(context).builder().addSheetItem(...)...show()。
 * 点击任一选项先关闭对话框，再回调该选项的监听。
 */
public class ActionSheetDialog {

    /**
     * Hex colour texts, parsed with Color.parseColor when a row is built.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 选项序号，从 0 开始，按 addSheetItem 的顺序
         */
        void onClick(int which);
    }

    /**
     * Record of one option; its row is made only when show() runs.
     */
    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    /**
     * Option container created by builder() and refilled by show().
     */
    private LinearLayout llContent;
    /**
     * Options in call order; the list index is what the item's listener receives.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        int margin = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Side and bottom margins, none on top, so the blocks sit above the screen's bottom edge.
        root.setPadding(margin, 0, margin, margin);

        // 选项区
        llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.VERTICAL);
        // The white rounded background sits on the container; rows keep a transparent background
        // so its corners show.
        llContent.setBackground(roundRect(Color.WHITE));
        root.addView(llContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 取消
        TextView tvCancel = itemView("取消", "#333333");
        // Cancel is its own rounded block, turning grey while pressed.
        tvCancel.setBackground(pressable(roundRect(Color.WHITE), roundRect(Color.parseColor("#EEEEEE"))));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no option listener is called.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
        // Gap between the option block and Cancel.
        cancelParams.topMargin = margin;
        root.addView(tvCancel, cancelParams);

        dialog = new Dialog(context);
        // Must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the
            // rounded blocks show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Anchored at the bottom; with MATCH_PARENT width and zero decor padding, the sheet
            // spans the full width minus the root padding.
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  选项文字
     * @param color    文字颜色，传 null 为蓝色
     * @param listener 点击回调
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // No row is built here; items added after show() appear the next time show() runs.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt on every show, after removeAllViews, so they are never duplicated.
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        llContent.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem item = sheetItemList.get(i);
            // A divider goes before every row except the first, so n items give n − 1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // Height 1 is in pixels, not dp.
                llContent.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // A null colour falls back to blue.
            SheetItemColor color = item.color == null ? SheetItemColor.Blue : item.color;
            TextView tvItem = itemView(item.name, color.getColor());
            tvItem.setBackground(pressable(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(Color.parseColor("#EEEEEE"))));
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the listener can open another dialog or
                    // screen.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                }
            });
            llContent.addView(tvItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
        }
    }

    private TextView itemView(String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private StateListDrawable pressable(android.graphics.drawable.Drawable normal, android.graphics.drawable.Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable takes the first matching entry, so the pressed entry must come before
        // the empty set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private int dp(float value) {
        // applyDimension gives a float and the cast truncates: 10 dp at density 2.75 is 27.5,
        // which becomes 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
