/*
 * Shows a 3, 2, 1 countdown as one text view that shrinks from three times its size to normal once
 * per second. When the count ends, it removes the view and notifies the host through
 * onAnimationEnd. A single ScaleAnimation repeated twice drives it, and each repeat decrements
 * mCountDownCount and redraws the number. onPause stops the animation and onResume restarts it
 * with only the remaining numbers. The mPaused flag keeps the stop from counting as the end.
 */
package com.brisarex.gss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisarex.gss.R;

public class LiveCountDownFragment extends Fragment {
    protected TextView mCountDownText;
    /**
     * The number currently shown; decremented on each repeat, down to 1 on the last run.
     */
    protected int mCountDownCount = 3;

    private FragmentCallBack fragmentCallBack;

    private Animation mAnimationCountDown;
    /**
     * Set before clearAnimation in onPause so that any end notification from the cleared animation
     * is ignored; cleared again in onResume.
     */
    private boolean mPaused;

    public interface FragmentCallBack {
        void onAnimationEnd();
    }

    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mCountDownText = (TextView) inflater.inflate(R.layout.view_live_count_down,
                container, false);
        return mCountDownText;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountDownText.setText(String.valueOf(mCountDownCount));
        mAnimationCountDown = new ScaleAnimation(3f, 1f, 3f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimationCountDown.setDuration(1000);
        mAnimationCountDown.setInterpolator(new AccelerateDecelerateInterpolator());
        // Two repeats give three one-second runs, one per number: 3, then 2, then 1.
        mAnimationCountDown.setRepeatCount(2);
        mAnimationCountDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mPaused) {
                    return;
                }
                if (mCountDownText != null) {
                    ViewGroup parent = (ViewGroup) mCountDownText.getParent();
                    if (parent != null) {
                        parent.removeView(mCountDownText);
                        // With the view nulled, onPause and onResume no longer touch the animation
                        // after the countdown has finished.
                        mCountDownText = null;
                    }

                    if (fragmentCallBack != null) {
                        fragmentCallBack.onAnimationEnd();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (mCountDownText != null) {
                    mCountDownText.setText(String.valueOf(--mCountDownCount));
                }
            }
        });

        mCountDownText.startAnimation(mAnimationCountDown);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountDownText != null) {
            mPaused = true;
            mCountDownText.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown from the current number if a pause interrupted it.
        if (mPaused) {
            mPaused = false;
            if (mCountDownText != null && mAnimationCountDown != null) {
                // Plays one run per remaining number: pausing while 2 is shown gives a repeat
                // count of 1, so 2 and then 1 are shown again.
                mAnimationCountDown.setRepeatCount(mCountDownCount - 1);
                mCountDownText.startAnimation(mAnimationCountDown);
            }
        }
    }

}
