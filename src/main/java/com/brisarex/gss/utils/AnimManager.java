/*
 * Plays the add-to-cart flight animation. createImageAndAnim lays a full-window, non-clickable
 * FrameLayout over the activity's decor view and puts a Glide-loaded round image in it. A 0→1
 * ValueAnimator then moves the image's centre along a quadratic Bezier curve from start to end
 * while shrinking it. The AnimModule picks the control point, the image size and the final scale.
 * The animator and overlay are instance state: each new flight first calls stopAnim to drop the
 * previous ones, and the end callback removes the overlay before telling the listener.
 */
package com.brisarex.gss.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 加入购物车动画：商品图从点击处沿一条弧线飞向购物车，边飞边缩小，飞到后消失。
 * <pre>
 * new AnimManager.Builder().with(activity).animModule(AnimModule.HOME)
 *         .listener(listener).imageUrl(url).build()
 *         .createImageAndAnim(startLocation, endLocation);
 * </pre>
 * 坐标都是窗口坐标（getLocationInWindow），图片的中心沿路线移动。
 */
public class AnimManager {

    /**
     * 购物车在哪里，决定飞行的弧线和图片大小
     */
    public enum AnimModule {
        /** 购物车在底部（首页、分类等）：先向上抛起再落下 */
        HOME,
        /** 购物车在右上角（列表页）：先往上再弯向右边 */
        TOP,
        /** 商品详情：大图从页面中部飞向右下角，缩得更多 */
        DETAIL
    }

    /**
     * 动画开始与结束的回调
     */
    public interface AnimListener {
        void setAnimBegin(AnimManager cycle);

        void setAnimEnd(AnimManager cycle);
    }

    /**
     * Flight time in milliseconds.
     */
    private static final long DURATION = 800;

    private final Activity activity;
    private final AnimModule animModule;
    private final AnimListener listener;
    private final String imageUrl;

    /**
     * Overlay added to the decor view for one flight; null when none is shown, and
     * removeAnimLayout resets it to null.
     */
    private FrameLayout animLayout;
    /**
     * Animator of the current flight, kept so stopAnim can cancel it.
     */
    private ValueAnimator animator;

    private AnimManager(Builder builder) {
        activity = builder.activity;
        // A missing module falls back to HOME, so the switch below always gets a value.
        animModule = builder.animModule == null ? AnimModule.HOME : builder.animModule;
        listener = builder.listener;
        imageUrl = builder.imageUrl;
    }

    /**
     * 在窗口上盖一层，放一张商品图，从 startLocation 飞到 endLocation
     *
     * @param startLocation 起点 {x, y}
     * @param endLocation   终点 {x, y}
     */
    public void createImageAndAnim(int[] startLocation, int[] endLocation) {
        // Without a live activity there is no window to draw on, and dp2px needs the activity's
        // resources.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Ends any earlier flight first. Its end callback removes the earlier overlay while
        // animLayout still points to it, before the field is replaced below.
        stopAnim();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        animLayout = new FrameLayout(activity);
        // A non-clickable layout does not consume touches, so the screen underneath keeps working
        // during the flight.
        animLayout.setClickable(false);
        decor.addView(animLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final int size = dp2px(animModule == AnimModule.DETAIL ? 120 : 45);
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image sits at the overlay's top-left corner, and its position comes only from
        // translation. That is why each translation is the window coordinate minus half the size.
        animLayout.addView(imageView, new FrameLayout.LayoutParams(size, size));
        // Glide loads asynchronously, so the picture may appear after the flight has begun; an
        // empty frame moves until then.
        Glide.with(activity).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(imageView);

        final float startX = startLocation[0];
        final float startY = startLocation[1];
        final float endX = endLocation[0];
        final float endY = endLocation[1];
        // The control point of a quadratic Bezier curve gives the arc its shape.
        final float controlX;
        final float controlY;
        // Worked HOME example with density 3, start (100, 1500) and end (540, 1800). The control
        // point is (320, max(0, 1500 − 360)) = (320, 1140). At t = 0.5 the centre is (0.25·100 +
        // 0.5·320 + 0.25·540, 0.25·1500 + 0.5·1140 + 0.25·1800) = (320, 1395), which is above both
        // ends.
        switch (animModule) {
            // Control point straight above or below the start at the end's height: the curve
            // leaves vertically and arrives moving sideways.
            case TOP:
                controlX = startX;
                controlY = endY;
                break;
            // Control point level with the start at the end's x: the curve leaves sideways and
            // arrives moving vertically.
            case DETAIL:
                controlX = endX;
                controlY = startY;
                break;
            case HOME:
            default:
                controlX = (startX + endX) / 2;
                // The peak's control point lies 120 dp above the higher of the two ends, clamped
                // to the window's top edge.
                controlY = Math.max(0, Math.min(startY, endY) - dp2px(120));
                break;
        }
        // Final scale: the scale falls linearly in t from 1 to this value, e.g. 0.4 gives 0.7 at t
        // = 0.5.
        final float endScale = animModule == AnimModule.DETAIL ? 0.15f : 0.4f;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // Eases in: progress starts slowly and speeds up, so the image accelerates toward the
        // target.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bezier B(t) = u²·P0 + 2tu·P1 + t²·P2 with u = 1 − t; t = 0 gives the
                // start and t = 1 the end.
                float x = u * u * startX + 2 * t * u * controlX + t * t * endX;
                float y = u * u * startY + 2 * t * u * controlY + t * t * endY;
                imageView.setTranslationX(x - size / 2f);
                imageView.setTranslationY(y - size / 2f);
                // Scaling uses the view's default pivot, its centre, so the centre stays on the
                // curve while the image shrinks.
                float scale = 1 - (1 - endScale) * t;
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.setAnimBegin(AnimManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also reaches here, so setAnimEnd fires after stopAnim too, not only
                // after a full flight.
                removeAnimLayout();
                if (listener != null) {
                    listener.setAnimEnd(AnimManager.this);
                }
            }
        });
        // Places the image at the start before start(), so it never shows at the top-left corner
        // before the first update frame.
        imageView.setTranslationX(startX - size / 2f);
        imageView.setTranslationY(startY - size / 2f);
        animator.start();
    }

    /**
     * 停止动画并移除图片（例如内存不足时）
     */
    public void stopAnim() {
        if (animator != null) {
            // The field is emptied first, then cancel runs the end callback at once, which removes
            // the overlay and notifies the listener.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        // Also removes an overlay when no animator is set; does nothing when the end callback
        // already removed it.
        removeAnimLayout();
    }

    private void removeAnimLayout() {
        if (animLayout != null) {
            // Clearing the field first makes a second call, e.g. from stopAnim after the end
            // callback, do nothing.
            View layout = animLayout;
            animLayout = null;
            // A layout without a parent fails the instanceof test and is simply dropped.
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the cast rounds: 45 dp at density 2.75 is 123.75, which becomes 124
        // px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Every setter is optional and build() only copies the fields, so a missing activity shows up
     * as createImageAndAnim doing nothing.
     */
    public static class Builder {
        private Activity activity;
        private AnimModule animModule;
        private AnimListener listener;
        private String imageUrl;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder animModule(AnimModule animModule) {
            this.animModule = animModule;
            return this;
        }

        public Builder listener(AnimListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public AnimManager build() {
            return new AnimManager(this);
        }
    }
}
