/* Stand-in for the unserved library com.lm.piccolo: shows skeleton rows (the given placeholder layouts, gently pulsing) in place of a list/grid/RecyclerView/ViewPager adapter while data loads, and puts the real adapter back when hidden. */
package com.lm.piccolo.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ConductorForAdapter {
    private final View mTarget;
    private int[] mItems = new int[0];
    private Object mRealAdapter;
    private boolean mVisible = true;
    private Object mSkeleton;

    public ConductorForAdapter(View target) {
        mTarget = target;
    }

    /** The placeholder layouts, one skeleton row per entry. */
    public ConductorForAdapter items(int... layoutIds) {
        mItems = layoutIds == null ? new int[0] : layoutIds.clone();
        return this;
    }

    /** The adapter to put back when the skeleton is hidden. */
    public ConductorForAdapter adapter(ListAdapter adapter) {
        mRealAdapter = adapter;
        return this;
    }

    public ConductorForAdapter adapter(RecyclerView.Adapter<?> adapter) {
        mRealAdapter = adapter;
        return this;
    }

    public ConductorForAdapter adapter(PagerAdapter adapter) {
        mRealAdapter = adapter;
        return this;
    }

    /** Whether the next play() shows (true) or hides (false) the skeleton. */
    public ConductorForAdapter visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    private boolean isShowing() {
        return mSkeleton != null && currentAdapter() == mSkeleton;
    }

    /** Shows or hides the skeleton as set with visible(). */
    public ConductorForAdapter play() {
        if (mVisible) {
            show();
        } else {
            hide();
        }
        return this;
    }

    private void show() {
        if (isShowing()) {
            return;
        }
        if (mRealAdapter == null) {
            mRealAdapter = currentAdapter();
        }
        if (mTarget instanceof AbsListView) {
            SkeletonListAdapter skeleton = new SkeletonListAdapter();
            mSkeleton = skeleton;
            ((AbsListView) mTarget).setAdapter(skeleton);
        } else if (mTarget instanceof RecyclerView) {
            SkeletonRecyclerAdapter skeleton = new SkeletonRecyclerAdapter();
            mSkeleton = skeleton;
            ((RecyclerView) mTarget).setAdapter(skeleton);
        } else if (mTarget instanceof ViewPager) {
            SkeletonPagerAdapter skeleton = new SkeletonPagerAdapter();
            mSkeleton = skeleton;
            ((ViewPager) mTarget).setAdapter(skeleton);
        }
    }

    /** Puts the real adapter back, unless the app has already set another one. */
    private void hide() {
        if (!isShowing()) {
            mSkeleton = null;
            return;
        }
        mSkeleton = null;
        if (mTarget instanceof AbsListView) {
            ((AbsListView) mTarget).setAdapter((ListAdapter) mRealAdapter);
        } else if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).setAdapter((RecyclerView.Adapter<?>) mRealAdapter);
        } else if (mTarget instanceof ViewPager) {
            ((ViewPager) mTarget).setAdapter((PagerAdapter) mRealAdapter);
        }
    }

    private Object currentAdapter() {
        if (mTarget instanceof AbsListView) {
            ListAdapter a = ((AbsListView) mTarget).getAdapter();
            // A ListView with header rows wraps its adapter.
            if (a instanceof android.widget.WrapperListAdapter) {
                return ((android.widget.WrapperListAdapter) a).getWrappedAdapter();
            }
            return a;
        } else if (mTarget instanceof RecyclerView) {
            return ((RecyclerView) mTarget).getAdapter();
        } else if (mTarget instanceof ViewPager) {
            return ((ViewPager) mTarget).getAdapter();
        }
        return null;
    }

    private View makeSkeletonView(ViewGroup parent, int position) {
        View view;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(mItems[position], parent, false);
        } catch (RuntimeException e) {
            // No usable placeholder layout: a plain grey bar.
            view = new View(parent.getContext());
            view.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            int h = (int) (48 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(parent instanceof AbsListView
                    ? new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
                    : parent instanceof RecyclerView
                    ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.5f);
        pulse.setDuration(700);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
        return view;
    }

    private class SkeletonListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return makeSkeletonView(parent, position);
        }
    }

    private static class SkeletonHolder extends RecyclerView.ViewHolder {
        SkeletonHolder(View itemView) {
            super(itemView);
        }
    }

    private class SkeletonRecyclerAdapter extends RecyclerView.Adapter<SkeletonHolder> {
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public SkeletonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkeletonHolder(makeSkeletonView(parent, viewType));
        }

        @Override
        public void onBindViewHolder(SkeletonHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mItems.length;
        }
    }

    private class SkeletonPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = makeSkeletonView(container, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
