/*
 * Carries one flag telling whether a scrolling view has reached its bottom, set at construction or
 * later.
 */
package com.brisarex.gss.event;

/**
 * <p>
 * 描述：滑动到底部判断
 */
public class SlidingBottomEvent {
    private boolean isBottom;

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public SlidingBottomEvent(boolean bottom) {
        isBottom = bottom;
    }
}
