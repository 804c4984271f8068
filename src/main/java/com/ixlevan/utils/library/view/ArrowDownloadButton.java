/*
 * Draws a filled disc sized to the smaller side of the view, then either a three-stroke arrow or,
 * once startAnimating() has run, a progress arc and a percentage label. startAnimating() and
 * setProgress() only change state and call invalidate(), and onDraw reads animating and progress
 * on each pass. Nothing sets animating back to false.
 */
package com.ixlevan.utils.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round download button: a downward arrow until startAnimating(), then a ring that fills with
 * the progress (0-100) set by setProgress, with the percentage in its middle.
 */
public class ArrowDownloadButton extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Path arrow = new Path();
    private boolean animating;
    private int progress;

    public ArrowDownloadButton(Context context) {
        this(context, null);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#2E9BF0"));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    public void startAnimating() {
        animating = true;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0-100, so 150 draws a full ring and -5 draws an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps the stroke inside the view: a 100x100 view at density 2 has a stroke of 8 and a
        // centre of 50, which gives a radius of 42.
        float radius = Math.min(cx, cy) - linePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (!animating) {
            float size = radius / 2;
            arrow.reset();
            arrow.moveTo(cx, cy - size);
            arrow.lineTo(cx, cy + size);
            arrow.moveTo(cx - size / 2, cy + size / 2);
            arrow.lineTo(cx, cy + size);
            arrow.lineTo(cx + size / 2, cy + size / 2);
            canvas.drawPath(arrow, linePaint);
            return;
        }
        // The ring sits two stroke widths inside the disc, so with radius 42 and stroke 8 it spans
        // 24 to 76. The arc starts at -90 degrees, the top, so progress 25 sweeps 90 degrees.
        float inset = linePaint.getStrokeWidth() * 2;
        ring.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        canvas.drawArc(ring, -90, 360 * progress / 100f, false, linePaint);
        // Ascent is negative, so subtracting half of descent plus ascent centres the label
        // vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
