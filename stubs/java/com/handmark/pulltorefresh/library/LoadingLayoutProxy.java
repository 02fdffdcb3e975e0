/* Stand-in for the unserved library com.handmark.pulltorefresh: passes label settings on to the header and/or footer strip chosen with getLoadingLayoutProxy(start, end). */
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayoutProxy implements ILoadingLayout {
    private final List<LoadingLayout> mLayouts = new ArrayList<LoadingLayout>();

    void addLayout(LoadingLayout layout) {
        if (layout != null && !mLayouts.contains(layout)) {
            mLayouts.add(layout);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        for (LoadingLayout l : mLayouts) {
            l.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout l : mLayouts) {
            l.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        for (LoadingLayout l : mLayouts) {
            l.setReleaseLabel(releaseLabel);
        }
    }
}
