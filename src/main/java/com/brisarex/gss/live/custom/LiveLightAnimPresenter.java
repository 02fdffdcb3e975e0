/*
 * Runs a floating-heart animation. Each call to play() adds one ImageView holding a heart drawn in
 * code to the root, pops it in, flies it up along a random cubic Bézier curve while fading it out,
 * and removes it at the end. The constructor turns dp values into pixel sizes using the screen
 * density. Every running AnimatorSet stays in runningAnims from its start until its end listener
 * runs, which is how release() can reach and cancel each one.
 */
package com.brisarex.gss.live.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点赞（点亮）动画：每次play()在root右下角冒出一颗随机颜色的爱心，沿随机曲线向上飘并渐隐，结束后移除。
 * The hearts are added to root and placed with setX/setY, so root should be a FrameLayout or
 * RelativeLayout that covers the room. release() stops every heart still flying.
 */
public class LiveLightAnimPresenter {

    // 爱心颜色
    private static final int[] COLORS = {
            0xFFFF4D6D, 0xFFFF7A45, 0xFFFFC53D, 0xFF73D13D,
            0xFF36CFC9, 0xFF40A9FF, 0xFF9254DE, 0xFFF759AB
    };

    private Context context;
    private ViewGroup mRoot;
    private Random random = new Random();
    /**
     * Holds the animators started by play() that have not yet ended; each one removes itself in
     * its end listener.
     */
    private List<Animator> runningAnims = new ArrayList<>();

    private int heartSize;     // 爱心边长
    private int marginRight;   // 起点距root右边
    private int marginBottom;  // 起点距root底边
    private int swing;         // 左右摆动幅度

    public LiveLightAnimPresenter(Context context, ViewGroup root) {
        this.context = context;
        this.mRoot = root;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px. At density 3 the heart is 102 px, the start point is 84 px from the
        // right and 180 px from the bottom, and the swing is 150 px.
        heartSize = (int) (34 * density);
        marginRight = (int) (28 * density);
        marginBottom = (int) (60 * density);
        swing = (int) (50 * density);
    }

    /**
     * 播放一颗爱心。Does nothing before root has been laid out.
     */
    public void play() {
        if (mRoot == null) {
            return;
        }
        int width = mRoot.getWidth();
        int height = mRoot.getHeight();
        // Before layout the size is 0, and the start point would be computed against a zero-sized
        // root, so the tap is dropped.
        if (width == 0 || height == 0) {
            return;
        }

        final ImageView heart = new ImageView(context);
        heart.setImageDrawable(new HeartDrawable(COLORS[random.nextInt(COLORS.length)]));
        mRoot.addView(heart, new ViewGroup.LayoutParams(heartSize, heartSize));

        // 起点在右下角，终点在上方左右随机，两个控制点让路线左右摇摆
        PointF start = new PointF(width - marginRight - heartSize, height - marginBottom - heartSize);
        // nextInt(2 * swing) returns 0 to 2*swing-1, so end.x and both control x values fall in
        // [start.x - swing, start.x + swing - 1]. The end sits at 35% of root's height. At density
        // 3 on a 1080x1920 root, start is (894, 1638), end.y is 672, and the control points sit at
        // y 1316 and 994, one and two thirds of the way up.
        PointF end = new PointF(start.x - swing + random.nextInt(2 * swing), height * 0.35f);
        PointF control1 = new PointF(start.x - swing + random.nextInt(2 * swing),
                start.y - (start.y - end.y) / 3);
        PointF control2 = new PointF(start.x - swing + random.nextInt(2 * swing),
                start.y - (start.y - end.y) * 2 / 3);
        heart.setX(start.x);
        // The heart is placed at the start before any frame runs, so the pop-in grows at the right
        // spot.
        heart.setY(start.y);

        // 出现：从小放大
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(
                ObjectAnimator.ofFloat(heart, "scaleX", 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, "alpha", 0.3f, 1f));
        enter.setDuration(250);
        // OvershootInterpolator lets the scale pass 1 briefly before settling, which gives a small
        // bounce.
        enter.setInterpolator(new OvershootInterpolator());

        // 飘动：沿三阶贝塞尔曲线上升，同时渐隐
        ValueAnimator fly = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        fly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                // This replaces the view alpha that the enter set left at 1. It fades linearly
                // from fully opaque to invisible across the 2500 ms flight.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        fly.setDuration(2500);
        fly.setInterpolator(new LinearInterpolator());

        final AnimatorSet all = new AnimatorSet();
        // The flight starts only after the 250 ms pop-in, so one heart lives about 2750 ms.
        all.playSequentially(enter, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 结束或被取消都移除爱心
                runningAnims.remove(all);
                // onAnimationEnd also runs after cancel(), so hearts stopped by release() are
                // removed here too.
                mRoot.removeView(heart);
            }
        });
        // Registered before start, so release() can find it from the first frame.
        runningAnims.add(all);
        all.start();
    }

    /**
     * 释放：取消所有正在飘的爱心并移除。
     */
    public void release() {
        // Iterates over a copy because each cancel() runs the end listener, which removes that
        // animator from runningAnims while the loop is still going.
        List<Animator> anims = new ArrayList<>(runningAnims);
        for (Animator anim : anims) {
            anim.cancel();
        }
        runningAnims.clear();
    }

    /**
     * 三阶贝塞尔曲线估值器
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF control1;
        private PointF control2;

        BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            // Uses the Bernstein form of the cubic Bézier with u = 1 - t. At t = 0 the result is
            // start and at t = 1 it is end, while the two controls pull the curve in between; at t
            // = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8.
            float u = 1 - t;
            // Creates a new PointF each frame, so the animated value never aliases start or end.
            PointF point = new PointF();
            point.x = u * u * u * start.x + 3 * u * u * t * control1.x
                    + 3 * u * t * t * control2.x + t * t * t * end.x;
            point.y = u * u * u * start.y + 3 * u * u * t * control1.y
                    + 3 * u * t * t * control2.y + t * t * t * end.y;
            return point;
        }
    }

    /**
     * 代码绘制的爱心：彩色填充加白色描边。
     */
    private static class HeartDrawable extends Drawable {

        private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Path path = new Path();

        HeartDrawable(int color) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(color);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(0xFFFFFFFF);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // The stroke is one sixteenth of the width, about 6.4 px on a 102 px heart. A stroke
            // is centred on its path, so insetting by a full stroke width on each side keeps the
            // white outline inside the bounds.
            float stroke = bounds.width() / 16f;
            strokePaint.setStrokeWidth(stroke);
            // 留出描边的宽度
            float l = bounds.left + stroke;
            float t = bounds.top + stroke;
            float w = bounds.width() - 2 * stroke;
            float h = bounds.height() - 2 * stroke;
            path.reset();
            // The outline starts from the dip at the top centre. Four cubic curves trace the left
            // lobe, the bottom point, the right lobe and back, all as fractions of the inset width
            // and height, so the shape scales with the bounds and draw() only paints the prepared
            // path.
            path.moveTo(l + w * 0.5f, t + h * 0.28f);
            path.cubicTo(l + w * 0.5f, t, l, t, l, t + h * 0.33f);
            path.cubicTo(l, t + h * 0.6f, l + w * 0.3f, t + h * 0.75f, l + w * 0.5f, t + h);
            path.cubicTo(l + w * 0.7f, t + h * 0.75f, l + w, t + h * 0.6f, l + w, t + h * 0.33f);
            path.cubicTo(l + w, t, l + w * 0.5f, t, l + w * 0.5f, t + h * 0.28f);
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            // Fill goes first, then the stroke, so the outline stays on top of the colour.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            strokePaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because the area around the heart is transparent and the alpha can
            // change.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
