/* Stand-in for the unserved library com.handmark.pulltorefresh: a vertical layout holding a scrollable view between a pull-down header and a pull-up footer; dragging down at the top (or up at the bottom) past a threshold and releasing fires the refresh callbacks. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called separately for a pull-down (from the start) and a pull-up (from the end). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mInitialX;
    private float mInitialY;
    private int mPulling = PULL_NONE;
    private int mRefreshing = PULL_NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        mRefreshableView = createRefreshableView(context, attrs);
        // The XML attributes went to both this layout and the inner view: keep the padding on the
        // inner view, and the background, id, visibility and alpha on this one.
        setPadding(0, 0, 0, 0);
        mRefreshableView.setBackground(null);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        mRefreshableView.setAlpha(1f);

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Makes the inner scrollable view (given this view's XML attributes). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the inner view is scrolled to its very top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the inner view is scrolled to its very bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children declared inside this view in XML go into the inner view (e.g. a ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Label settings for the header (includeStart) and/or the footer (includeEnd). */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    public boolean isRefreshing() {
        return mRefreshing != PULL_NONE;
    }

    /** Ends a refresh: hides the header/footer again. */
    public void onRefreshComplete() {
        mRefreshing = PULL_NONE;
        mHeaderLayout.setShownHeight(0);
        mFooterLayout.setShownHeight(0);
        mHeaderLayout.showPull();
        mFooterLayout.showPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mPulling = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == PULL_NONE) {
                    startPullIfReady(ev);
                }
                break;
            default:
                break;
        }
        return mPulling != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mPulling = PULL_NONE;
                return !isRefreshing() && (mMode.permitsPullFromStart() || mMode.permitsPullFromEnd());
            case MotionEvent.ACTION_MOVE:
                if (mPulling == PULL_NONE) {
                    startPullIfReady(ev);
                }
                if (mPulling != PULL_NONE) {
                    followPull(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != PULL_NONE) {
                    releasePull(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startPullIfReady(MotionEvent ev) {
        if (isRefreshing()) {
            return;
        }
        float dy = ev.getY() - mInitialY;
        float dx = ev.getX() - mInitialX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mPulling = PULL_START;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mPulling = PULL_END;
        }
        if (mPulling != PULL_NONE) {
            // The pull is measured from here: the inner view may have scrolled to its end only
            // in the course of this gesture.
            mInitialY = ev.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void followPull(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        int distance = (int) (Math.max(0f, mPulling == PULL_START ? dy : -dy) / FRICTION);
        LoadingLayout layout = mPulling == PULL_START ? mHeaderLayout : mFooterLayout;
        layout.setShownHeight(distance);
        if (distance >= mThreshold) {
            layout.showRelease();
        } else {
            layout.showPull();
        }
    }

    private void releasePull(boolean released) {
        int pulled = mPulling;
        mPulling = PULL_NONE;
        LoadingLayout layout = pulled == PULL_START ? mHeaderLayout : mFooterLayout;
        if (released && layout.getShownHeight() >= mThreshold) {
            mRefreshing = pulled;
            layout.setShownHeight(mThreshold);
            layout.showRefreshing();
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            } else if (mOnRefreshListener2 != null) {
                if (pulled == PULL_START) {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                }
            }
        } else {
            layout.setShownHeight(0);
            layout.showPull();
        }
    }
}
