/*
 * Keeps the swipe-menu list's behaviour but measures it at full content height, so every row is
 * laid out and an enclosing ScrollView does the scrolling.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 放在 ScrollView 里的侧滑菜单列表：测量时展开全部条目（整体高度），由外层负责滚动。
 */
public class MySwipeListView extends SwipeMenuListView {

    public MySwipeListView(Context context) {
        super(context);
    }

    public MySwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits that MeasureSpec leaves free of the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
