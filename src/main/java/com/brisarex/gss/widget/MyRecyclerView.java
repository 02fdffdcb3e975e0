/*
 * Replaces the height constraint with a very large AT_MOST limit. The RecyclerView then lays out
 * all its items and takes their total height, leaving scrolling to its parent.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在滚动容器里的 RecyclerView：测量时展开全部条目（整体高度），由外层负责滚动。
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 足够大的 AT_MOST 让 LayoutManager 把所有条目都布局出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Width passes through unchanged; only the height limit is lifted.
        super.onMeasure(widthSpec, expandSpec);
    }
}
