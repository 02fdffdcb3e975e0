/*
 * Clips an image view to a rounded rectangle on all four corners by erasing the pixels outside it.
 * The constructor reads the radius and sets up a DST_OUT paint. onSizeChanged builds an
 * inverse-filled rounded-rect path from the current size. onDraw draws the normal image into an
 * offscreen layer, then paints that path over it to erase the corners.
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
 * 四个角都是圆角的图片（商品图、轮播图等），圆角半径用 riv_corner_radius 设置，默认 6dp。
 */
public class RoundedImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default radius is 6dp in pixels; for example, density 3 gives 18px.
        float defRadius = 6 * context.getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        cornerRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_radius, defRadius);
        ta.recycle();
        // DST_OUT keeps destination pixels only where the drawn source is transparent, so
        // everything the mask covers is cleared.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        // Rebuilt on every size change because the rectangle spans the whole view; the radius
        // stays the one read in the constructor.
        maskPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        // 填充圆角矩形以外的部分
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-sized view has nothing to show, so no layer is requested.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The offscreen layer limits the erase to the image's own pixels; drawing the DST_OUT mask
        // straight onto the window canvas would also clear what lies beneath the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // 擦掉圆角外的像素
        canvas.drawPath(maskPath, maskPaint);
        // Composites the masked layer back and pairs with the saveLayer above.
        canvas.restoreToCount(saveCount);
    }
}
