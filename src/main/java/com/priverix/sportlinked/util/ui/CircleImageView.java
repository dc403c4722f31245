/*
 * Clips all drawing of the view, both background and image, to the largest circle centred in it.
 * Unless turned off, it then strokes a light grey ring, one density pixel wide, just inside that
 * circle. The public constructors all chain to the protected one with the border on, and
 * subclasses can pass false.
 */
package com.priverix.sportlinked.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its background and image clipped to a circle, with a thin grey border.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path circle = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean drawBorder;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, true);
    }

    protected CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean drawBorder) {
        super(context, attrs, defStyleAttr);
        this.drawBorder = drawBorder;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shorter side sets the radius: on a 100 x 60 view it is 30, so the circle touches the
        // top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.draw(canvas);
        canvas.restore();
        if (drawBorder && radius > 0) {
            // Insetting the radius by half the stroke width keeps the whole stroke inside the
            // circle; with a stroke 3 pixels wide and a radius of 30, the ring is drawn at 28.5.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);
        }
    }
}
