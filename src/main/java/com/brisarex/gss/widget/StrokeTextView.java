/*
 * Draws text with an outline by rendering the same text layout twice: first in stroke style with
 * the outline color and width, then through the normal TextView draw. The constructor reads the
 * color and width, falling back to white and 1dp. onDraw strokes the layout at the position
 * TextView itself uses, taken from the compound left padding, the extended top padding and the
 * gravity offset from getTextOffsetY. It shares the view's own TextPaint with super.onDraw, so the
 * paint is reset to fill style before super runs.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisarex.gss.R;

/**
 * 带描边的文字：先用描边色按 stv_stroke_width 画一遍文字轮廓，再正常画文字。
 * 描边色默认白色，宽度默认 1dp。
 */
public class StrokeTextView extends AppCompatTextView {

    private int strokeColor;
    private float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, defStyleAttr, 0);
        strokeColor = ta.getColor(R.styleable.StrokeTextView_stv_stroke_color, Color.WHITE);
        strokeWidth = ta.getDimension(R.styleable.StrokeTextView_stv_stroke_width,
                context.getResources().getDisplayMetrics().density);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The outline pass is skipped before a layout exists, for a width of zero or less, and for
        // empty text; super.onDraw still runs in every case.
        if (layout != null && strokeWidth > 0 && !TextUtils.isEmpty(getText())) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // Round joins keep the outline from spiking at sharp glyph corners.
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // 和 TextView 画文字时的位置保持一致
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + getTextOffsetY(layout));
            layout.draw(canvas);
            canvas.restore();
            // Restores fill style and hairline width on the shared paint; leaving STROKE set would
            // make super draw only outlines.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        // super 会把画笔颜色换回文字颜色，再画一遍文字本体
        super.onDraw(canvas);
    }

    /**
     * 文字在竖直方向上的偏移（gravity 为居中/底部时）
     */
    private int getTextOffsetY(Layout layout) {
        // Masks out the horizontal gravity bits so only the vertical part is compared.
        int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (verticalGravity == Gravity.TOP) {
            return 0;
        }
        int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        // Text taller than the box gets no offset and starts at the top padding.
        if (textHeight >= boxHeight) {
            return 0;
        }
        if (verticalGravity == Gravity.BOTTOM) {
            return boxHeight - textHeight;
        }
        // Any gravity other than top or bottom is treated as centered. Example: with a box of
        // 100px and text of 40px, bottom gives 60 and center gives 30.
        return (boxHeight - textHeight) / 2;
    }
}
