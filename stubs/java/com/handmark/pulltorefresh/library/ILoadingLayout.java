/* Stand-in for the unserved library com.handmark.pulltorefresh: the texts a pull header or footer shows while pulling, once far enough to release, and while refreshing. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
