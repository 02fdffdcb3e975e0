/*
 * Forwards each vertical scroll change of the ScrollView to one optional listener as the previous
 * and current offsets.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能回调滚动位置的 ScrollView。
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollistener {
        /**
         * @param view 当前 ScrollView
         * @param oldY 上一次的竖直滚动距离
         * @param y    当前的竖直滚动距离
         */
        void onScroll(MyScrollView view, int oldY, int y);
    }

    private OnScrollistener onScrollistener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollistener(OnScrollistener onScrollistener) {
        this.onScrollistener = onScrollistener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's own scroll handling completes before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollistener != null) {
            // Only vertical offsets are passed; l and oldl are dropped. A scroll from 0 to 120 px
            // reports oldY 0 and y 120.
            onScrollistener.onScroll(this, oldt, t);
        }
    }
}
