/* Stand-in for the unserved library kankan.wheel (Android wheel widget): a vertical picker showing its adapter's items around the current one in the middle; dragging (or flinging, or tapping a row) moves the current item and notifies the changing listeners. */
package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Unlike kankan's WheelView, which is a plain View drawing its items itself, this one is a
 * ViewGroup whose children are the item views, and it offers only changing listeners, with no
 * scrolling or clicking listeners.
 */
public class WheelView extends ViewGroup {
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    /** Item views now shown, keyed by (unwrapped) item index. */
    private Map<Integer, View> mShown = new HashMap<Integer, View>();
    private int mItemHeight;
    /** How far the items are dragged down from their rest position, in pixels. */
    private float mOffset;

    private Drawable mCenterDrawable;
    private final GradientDrawable mTopShadow;
    private final GradientDrawable mBottomShadow;

    private final int mTouchSlop;
    private final int mMinFling;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        // Only a quick flick keeps the wheel turning after the finger lifts.
        mMinFling = Math.max(vc.getScaledMinimumFlingVelocity() * 4, vc.getScaledMaximumFlingVelocity() / 8);
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA});
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA});
        setWillNotDraw(false);
    }

    // ----- settings -----

    /** Shows adapter's items; the current item is kept, or moved into range silently. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mOffset = 0;
        stopAnimation();
        removeAllViews();
        mShown.clear();
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Makes index the current item (wrapped when cyclic, clamped otherwise); listeners hear of a change. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        stopAnimation();
        mOffset = 0;
        // A non-cyclic index outside the items is clamped to the nearest end here, whereas
        // kankan's wheel ignores such an index and keeps its current item.
        changeCurrent(normalize(index));
        rebuild();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        rebuild();
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** Drawable drawn over the middle (current) row. */
    public void setWheelForeground(int resource) {
        mCenterDrawable = getContext().getDrawable(resource);
        invalidate();
    }

    /** Colors of the shading drawn from the top and bottom edges toward the middle. */
    public void setShadowColor(int start, int middle, int end) {
        mTopShadow.setColors(new int[]{start, middle, end});
        mBottomShadow.setColors(new int[]{start, middle, end});
        invalidate();
    }

    // ----- items -----

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (mCyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private void changeCurrent(int newItem) {
        if (newItem == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = newItem;
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            l.onChanged(this, old, newItem);
        }
    }

    /** Puts the item views for the rows around the current item in place. */
    private void rebuild() {
        int count = getItemsCount();
        Map<Integer, View> next = new HashMap<Integer, View>();
        if (count > 0) {
            int half = mVisibleItems / 2 + 1;
            for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
                if (!mCyclic && (i < 0 || i >= count)) {
                    continue;
                }
                View v = mShown.remove(i);
                if (v == null) {
                    // The convert view passed is always null, so the adapter builds a new view for
                    // each row that enters the window, whereas kankan's wheel passes a recycled
                    // item view there when it has one.
                    v = mAdapter.getItem(normalize(i), null, this);
                    if (v == null) {
                        continue;
                    }
                    if (v.getParent() instanceof ViewGroup) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    addView(v);
                }
                next.put(i, v);
            }
        }
        for (View old : mShown.values()) {
            removeView(old);
        }
        mShown = next;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int maxWidth = 0;
        int itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        if (itemHeight == 0) {
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        mItemHeight = itemHeight;
        int width = resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(itemHeight * mVisibleItems, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int centerTop = (b - t - mItemHeight) / 2;
        for (Map.Entry<Integer, View> e : mShown.entrySet()) {
            View v = e.getValue();
            int top = centerTop + (e.getKey() - mCurrentItem) * mItemHeight + (int) mOffset
                    + (mItemHeight - v.getMeasuredHeight()) / 2;
            v.layout(0, top, width, top + v.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int centerTop = (h - mItemHeight) / 2;
        if (mCenterDrawable != null) {
            mCenterDrawable.setBounds(0, centerTop, w, centerTop + mItemHeight);
            mCenterDrawable.draw(canvas);
        }
        mTopShadow.setBounds(0, 0, w, centerTop);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, centerTop + mItemHeight, w, h);
        mBottomShadow.draw(canvas);
    }

    // ----- scrolling -----

    /** Drags the items by dy pixels, stepping the current item for each half row passed. */
    private void scrollBy(float dy) {
        if (getItemsCount() == 0 || mItemHeight == 0) {
            return;
        }
        mOffset += dy;
        int item = mCurrentItem;
        while (mOffset > mItemHeight / 2f && (mCyclic || item > 0)) {
            mOffset -= mItemHeight;
            item--;
        }
        while (mOffset < -mItemHeight / 2f && (mCyclic || item < getItemsCount() - 1)) {
            mOffset += mItemHeight;
            item++;
        }
        // Past either end of a non-cyclic wheel, allow only a little give.
        float limit = mItemHeight / 2f;
        mOffset = Math.max(-limit, Math.min(limit, mOffset));
        boolean moved = normalize(item) != mCurrentItem;
        changeCurrent(normalize(item));
        if (moved) {
            rebuild();
        } else {
            requestLayout();
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /** Animates a drag of distance pixels, then settles on the nearest row. */
    private void animateScroll(final float distance, int durationMs) {
        stopAnimation();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, distance);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float last = 0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                scrollBy(value - last);
                last = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mAnimator == animation) {
                    mAnimator = null;
                    if (mOffset != 0) {
                        animateScroll(-mOffset, 150);
                    }
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The wheel handles all touches itself; item views only display.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(event.getY() - mLastY);
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFling && mItemHeight > 0) {
                        // Roughly a third of a second's travel, rounded to whole rows.
                        int rows = Math.round(velocity / 3f / mItemHeight);
                        animateScroll(rows * mItemHeight - mOffset, 400);
                    } else if (mOffset != 0) {
                        animateScroll(-mOffset, 150);
                    }
                } else if (mItemHeight > 0) {
                    // A tap on a row above or below the middle one selects it.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    int rows = Math.round(fromCenter / mItemHeight);
                    if (rows != 0) {
                        animateScroll(-rows * mItemHeight - mOffset, 200);
                    } else if (mOffset != 0) {
                        animateScroll(-mOffset, 150);
                    }
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mOffset != 0) {
                    animateScroll(-mOffset, 150);
                }
                recycleTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
