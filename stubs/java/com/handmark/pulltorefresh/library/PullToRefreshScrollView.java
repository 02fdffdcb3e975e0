/* Stand-in for the unserved library com.handmark.pulltorefresh: pull-to-refresh around a ScrollView; the child declared inside it in XML becomes the ScrollView's content. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View child = view.getChildAt(0);
        // With no child this stub reports ready to pull from the end, where the library reports
        // false.
        if (child == null) {
            return true;
        }
        int visible = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        return view.getScrollY() >= child.getHeight() - visible;
    }
}
