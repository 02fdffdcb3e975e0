/*
 * Uses the same erase-by-mask drawing as the all-corner version, but rounds only the top-left and
 * top-right corners, so the bottom edge stays square. The constructor reads the radius from this
 * view's own styleable and sets up a DST_OUT paint. onSizeChanged builds the per-corner path.
 * onDraw draws the image into an offscreen layer and erases everything outside that path.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brisarex.gss.R;

/**
 * 只有上面两个角是圆角的图片，用在卡片顶部的商品图上（下边和卡片文字区直接相接）。
 * 圆角半径用 riv_corner_radius 设置，默认 6dp。
 */
public class RoundedImageView2 extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private float cornerRadius;

    public RoundedImageView2(Context context) {
        this(context, null);
    }

    public RoundedImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defRadius = 6 * context.getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView2, defStyleAttr, 0);
        cornerRadius = ta.getDimension(R.styleable.RoundedImageView2_riv_corner_radius, defRadius);
        ta.recycle();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 左上、右上为圆角，左下、右下为直角
        float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        maskPath.reset();
        // addRoundRect reads radii as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left; with radius 18 the array {18,18,18,18,0,0,0,0} rounds only the top two
        // corners.
        maskPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        // The inverse fill turns the path into everything outside the shape, which is the area the
        // mask erases.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer keeps the erase limited to this view's pixels until it is restored after the
        // mask is drawn.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(saveCount);
    }
}
