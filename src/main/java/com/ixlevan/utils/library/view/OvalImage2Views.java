/*
 * Clips the canvas to a rounded rectangle covering the whole view and lets ImageView draw inside
 * it.
 */
package com.ixlevan.utils.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose picture is drawn with rounded corners. */
public class OvalImage2Views extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public OvalImage2Views(Context context) {
        super(context);
    }

    public OvalImage2Views(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is 6dp, for example 18 pixels at density 3.
        float radius = 6 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save() and restore() keep the clip from reaching anything drawn after super.onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
