/*
 * Draws the image as a center-cropped circle inside an optional ring border. Every image setter
 * turns its input into a bitmap, and updateShader then builds a BitmapShader, the two radii and
 * the image rectangle. updateMatrix scales the shader so that the bitmap covers that rectangle,
 * and onDraw paints the image circle followed by the border circle. The isReady and needsSetup
 * flags hold back that setup until the three-argument constructor has read its attributes.
 * onSizeChanged runs the setup again, because the radii depend on the view size.
 */
package com.ixlevan.utils.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixlevan.utils.library.R;

/**
 * 圆形imageview
 */
public class CircleImageView extends ImageView {

    /**
     * setScaleType rejects every other value, and getScaleType always reports this one, because
     * updateMatrix does its own cropping.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int BORDER_MODE = 0;
    private static final int CIRCLE_MODE = 1;
    private static final int DEFAULT_MODE = BORDER_MODE;

    private final RectF imageRect = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();

    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    /**
     * By default the border is transparent and has zero width, so only the image circle is
     * visible.
     */
    private int borderColor = 0x00000000;
    private int borderWidth = 0;

    private Bitmap bitmap;
    private BitmapShader shader;
    private float borderRadius;
    private int imageWidth;
    private int imageHeight;
    private float imageRadius;

    private boolean isReady;
    /**
     * ImageView's constructor can apply a source image before the fields here are set;
     * updateShader then sets needsSetup, and the constructor runs the setup again once isReady is
     * true.
     */
    private boolean needsSetup;

    public CircleImageView(Context context) {
        super(context);
        isReady = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_MODE);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        super.setScaleType(SCALE_TYPE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = typedArray.getColor(R.styleable.CircleImageView_border_color, borderColor);
        typedArray.recycle();

        isReady = true;
        if (needsSetup) {
            updateShader();
            needsSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // The image is drawn first, so the border stroke is painted over its edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any setup done before layout used a width and height of 0, so the radii must be computed
        // again here.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // A color change affects only the border paint, so the shader does not need to be rebuilt.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width changes both radii and the image rectangle, so the full setup runs again.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = getBitmapFromDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super resolves the resource, and the resulting drawable is then read back to get a
        // bitmap.
        bitmap = getBitmapFromDrawable(getDrawable());
        updateShader();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap = null;
            // Drawables with no intrinsic size, and color drawables, are drawn into a 1x1 bitmap,
            // which the shader scaling then stretches across the whole circle.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // When this returns null, updateShader returns early and imagePaint keeps the previous
            // shader.
            return null;
        }
    }

    private void updateShader() {
        if (!isReady) {
            needsSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());

        // The stroke is centered on the radius. For a 100x100 view with a width of 4, the radius
        // is 48, so the stroke spans 46 to 50 and reaches the view edge.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);

        imageRect.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        // In the same example the rectangle is 92 wide and the image radius is 46, which meets the
        // inner edge of the stroke.
        imageRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);
        // This compares the aspect ratios by cross-multiplying. A relatively wider image is scaled
        // to fit the height and centered horizontally. For example, a 200x100 bitmap in a 92x92
        // rectangle gives a scale of 0.92 and dx = (92-184)/2 = -46.
        if (imageWidth * imageRect.height() > imageRect.width() * imageHeight) {
            scale = imageRect.height() / (float) imageHeight;
            dx = (imageRect.width() - imageWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) imageWidth;
            dy = (imageRect.height() - imageHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The shift is rounded, then offset by borderWidth to place it inside imageRect. In the
        // example, (int)(-45.5) truncates to -45, and adding 4 gives -41.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }
}
