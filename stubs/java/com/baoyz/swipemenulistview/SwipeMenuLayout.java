/* Stand-in for the unserved library com.baoyz.swipemenulistview: one list row holding the adapter's row view and, to its right, the menu item views; scrolling it left reveals the menu. */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends ViewGroup {
    private View mContentView;
    private final LinearLayout mMenuView;
    private ValueAnimator mAnimator;
    private SwipeMenu mMenu;
    private SwipeMenuCreator mBuiltWith;
    private int mPosition;
    private SwipeMenuListView.OnMenuItemClickListener mListener;

    public SwipeMenuLayout(Context context, View contentView) {
        super(context);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        setContentView(contentView);
        addView(mMenuView);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setContentView(View contentView) {
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, 0);
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public SwipeMenu getMenu() {
        return mMenu;
    }

    SwipeMenuCreator getBuiltWith() {
        return mBuiltWith;
    }

    /** Replaces the menu buttons with the items of menu (made by creator). */
    void setMenu(SwipeMenu menu, SwipeMenuCreator creator) {
        mMenu = menu;
        mBuiltWith = creator;
        mMenuView.removeAllViews();
        if (menu == null) {
            return;
        }
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            mMenuView.addView(createItemView(items.get(i), i));
        }
        closeImmediately();
    }

    private View createItemView(SwipeMenuItem item, final int index) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (item.getTitle() != null) {
            tv.setText(item.getTitle());
        }
        if (item.getTitleSize() > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        }
        if (item.getTitleColor() != 0) {
            tv.setTextColor(item.getTitleColor());
        }
        if (item.getBackground() != null) {
            tv.setBackground(item.getBackground());
        }
        tv.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeMenuListView.OnMenuItemClickListener listener = mListener;
                int position = mPosition;
                smoothClose();
                if (listener != null) {
                    listener.onMenuItemClick(position, mMenu, index);
                }
            }
        });
        return tv;
    }

    /** Total width of the menu buttons, i.e. how far the row can scroll open. */
    public int getMenuWidth() {
        int w = 0;
        for (int i = 0; i < mMenuView.getChildCount(); i++) {
            w += Math.max(0, mMenuView.getChildAt(i).getLayoutParams().width);
        }
        return w;
    }

    public boolean hasMenu() {
        return getMenuWidth() > 0;
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /** True when x (in this row's coordinates, unscrolled) falls on the visible menu. */
    boolean isOnMenu(float x) {
        return isOpen() && x >= getWidth() - getScrollX();
    }

    /** Moves the row to scrollX (clamped between closed and fully open). */
    void swipeTo(int scrollX) {
        stopAnimation();
        scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
    }

    public void smoothOpen() {
        smoothScrollTo(getMenuWidth());
    }

    public void smoothClose() {
        smoothScrollTo(0);
    }

    public void closeImmediately() {
        stopAnimation();
        scrollTo(0, 0);
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void smoothScrollTo(int x) {
        stopAnimation();
        if (x == getScrollX()) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = mContentView.getLayoutParams();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getChildMeasureSpec(widthMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.width)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
        mContentView.measure(contentWidthSpec, contentHeightSpec);
        int h = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        setMeasuredDimension(mContentView.getMeasuredWidth(), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        mContentView.layout(0, 0, w, h);
        mMenuView.layout(w, 0, w + mMenuView.getMeasuredWidth(), h);
    }
}
