/*
 * Custom view that draws a vertical connector: a dot at the top, a line down the middle of the
 * dot's column, and a dot at the bottom. It draws all three with one anti-aliased paint in the
 * accent color, using the dotLine dimension as stroke width. The dot size follows the view's
 * width, so the view's height sets how long the line is.
 */
package com.solvetra.lttkit.ui.costumViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import ltttoolkit.mk.ly.R;

public final class DotConnect extends View {
    private Paint dotPaint;
    public Paint strokePaint;

    public DotConnect(Context context) {
        this(context, null, 0);
    }

    public DotConnect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final Paint getStrokePaint() {
        return this.strokePaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewWidth = (float) canvas.getWidth();
        float viewHeight = (float) canvas.getHeight();
        // Example: width 20 and stroke 4 give radius 8, so the top dot is centered at (8, 8) and
        // the line runs at x = 8.
        float radius = (viewWidth - this.dotPaint.getStrokeWidth()) / (float) 2;
        canvas.drawCircle(radius, radius, radius, this.dotPaint);
        float dotLineLength = (float) 2 * radius;
        // The line runs from the bottom of the top dot (y = 2r) to the top of the bottom dot
        // (height - 2r). If the height is under 4r, the end lies above the start.
        canvas.drawLine(radius, dotLineLength, radius, viewHeight - dotLineLength, this.dotPaint);
        canvas.drawCircle(radius, viewHeight - radius, radius, this.dotPaint);
    }

    public final void setDotStyle(Paint.Style style) {
        // The view is not invalidated here, so the new style shows on the next redraw.
        this.dotPaint.setStyle(style);
    }

    public final void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    /**
     * Both shorter constructors delegate here, so dotPaint is always set up before onDraw uses it.
     */
    public DotConnect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dotPaint = new Paint();
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setStrokeWidth(this.getResources().getDimension(R.dimen.dotLine));
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }
}
