/*
 * Notifies a listener once each time forward scrolling reaches the end of the list. A scroll
 * listener registered in the constructor does the check, and the isAtEnd flag suppresses repeats
 * until the list can scroll forward again.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑到底部时回调加载更多的 RecyclerView。到底只回调一次，离开底部后再次到底才会再回调。
 */
public class AutoLoadRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    // 已经在底部并回调过
    private boolean isAtEnd;

    public AutoLoadRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Without a layout manager the scroll direction cannot be known, so nothing
                // happens.
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // 按滚动方向判断是否还能往后滚
                boolean canScrollForward = layoutManager.canScrollHorizontally()
                        ? canScrollHorizontally(1) : canScrollVertically(1);
                // Only real forward motion counts, so a callback with dx and dy both 0, or a
                // backward scroll, never triggers a load.
                boolean movedForward = dx > 0 || dy > 0;
                if (!canScrollForward) {
                    if (movedForward && !isAtEnd) {
                        isAtEnd = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                } else {
                    // Any state that can scroll forward again rearms the callback for the next
                    // time the end is reached, such as after new items are appended or after the
                    // user scrolls back.
                    isAtEnd = false;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
