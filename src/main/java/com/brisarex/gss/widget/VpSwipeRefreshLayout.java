/*
 * Keeps pull-to-refresh from taking sideways swipes away from a child pager. onInterceptTouchEvent
 * records the down point. Once a move exceeds the touch slop horizontally and is wider than it is
 * tall, the gesture is flagged as horizontal and is never intercepted for the rest of it.
 * Otherwise SwipeRefreshLayout's own logic decides.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 内部有 ViewPager（轮播图等）的下拉刷新：横向拖动不拦截，交给 ViewPager 处理。
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    // 本次手势已判定为横向拖动
    private boolean isDragHorizontal;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal it stays so until the next DOWN, UP or CANCEL, so a
                // swipe that later drifts vertical cannot start a refresh.
                if (isDragHorizontal) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // Example with a slop of 8: dx 10 and dy 4 flags the gesture as horizontal; dx 10
                // and dy 12 does not.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isDragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragHorizontal = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
