/*
 * Builds a numeric keypad as a vertical LinearLayout holding one three-column GridView, whose
 * twelve cells are TextViews made by an inner adapter. The constructor fills valueList with one
 * map per key and then sets up the grid. The adapter reads its count and labels from that same
 * list, so list order is on-screen order. The view handles no taps itself: callers attach an
 * item-click listener to getGridView and look up the key by position in getValueList, which
 * returns the live list rather than a copy.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入商品数量用的数字键盘：3 列 4 行的格子。
 * 位置 0~8 为 1~9，位置 9 为 "."，位置 10 为 0，位置 11 为删除键（name 为空串）。
 * 每个键的值放在 getValueList() 的 Map 里，key 为 "name"；点击处理由调用方给 getGridView() 设置。
 */
public class VirtualKeyboardView extends LinearLayout {

    private static final int KEY_DELETE = 11;

    private final GridView gridView;
    private final ArrayList<Map<String, String>> valueList = new ArrayList<>();

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // 键值：1~9、"."、0、删除
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", "0");
            } else {
                map.put("name", "");
            }
            valueList.add(map);
        }

        // Half a dp in pixels, but never below 1px, so the gaps stay visible; at density 1.5 the
        // 0.75 truncates to 0 and is raised to 1.
        int divider = Math.max(1, dp(0.5f));
        // This GridView subclass measures with an AT_MOST height so the grid wraps all four rows
        // instead of scrolling. Integer.MAX_VALUE >> 2 is the largest size the spec's size bits
        // can hold.
        gridView = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 四行全部显示，不在格子内部滚动
                int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, expandSpec);
            }
        };
        gridView.setNumColumns(3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The spacing lets the grid background show between cells as divider lines, and the top
        // padding adds the same line above the first row.
        gridView.setHorizontalSpacing(divider);
        gridView.setVerticalSpacing(divider);
        gridView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        gridView.setPadding(0, divider, 0, 0);
        // A transparent selector leaves pressed feedback to each key's own state-list background.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(new KeyAdapter());
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    public GridView getGridView() {
        return gridView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class KeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given. Only new cells get layout params, gravity
            // and text color; background and text are set for every position because a recycled
            // cell may have shown another key.
            TextView key = (TextView) convertView;
            if (key == null) {
                key = new TextView(parent.getContext());
                // Each key is a fixed 52dp tall, so the four rows take 208dp plus spacing and
                // padding.
                key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
                key.setGravity(Gravity.CENTER);
                key.setTextColor(Color.parseColor("#333333"));
            }
            // 数字键白底，"." 和删除键灰底，按下时变深
            boolean isFunctionKey = position == 9 || position == KEY_DELETE;
            // An empty state set matches any state, so it must be added after the pressed state,
            // or it would be picked every time.
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#D0D0D0")));
            background.addState(new int[]{}, new ColorDrawable(Color.parseColor(isFunctionKey ? "#F2F2F2" : "#FFFFFF")));
            key.setBackground(background);
            if (position == KEY_DELETE) {
                // The delete key shows a label instead of its empty name value, in a smaller size.
                key.setText("删除");
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                key.setText(valueList.get(position).get("name"));
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
            return key;
        }
    }
}
