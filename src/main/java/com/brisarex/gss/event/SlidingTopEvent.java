/*
 * Carries one flag telling whether a scrolling view has reached its top.
 */
package com.brisarex.gss.event;

/**
 * <p>
 * 描述：滑动到顶部判断
 */
public class SlidingTopEvent {
    private boolean isTop;

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public SlidingTopEvent(boolean top) {
        isTop = top;
    }
}
