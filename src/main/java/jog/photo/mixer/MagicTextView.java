package jog.photo.mixer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that also draws an outer shadow behind its letters and an outline around them.
 */
public class MagicTextView extends TextView {

    private float mStrokeWidth;
    private int mStrokeColor;
    private float mShadowRadius, mShadowDx, mShadowDy;
    private int mShadowColor;

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Outlines the letters with a line of this width (px) and colour. */
    public void setStroke(float width, int color) {
        mStrokeWidth = width;
        mStrokeColor = color;
        invalidate();
    }

    /** Sets the outer shadow; each call replaces the one before. */
    public void addOuterShadow(float radius, float dx, float dy, int color) {
        mShadowRadius = radius;
        mShadowDx = dx;
        mShadowDy = dy;
        mShadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        if (mShadowColor != 0) {
            // A radius of 0 would remove the shadow, so the sharpest shadow is drawn instead.
            paint.setShadowLayer(Math.max(mShadowRadius, 0.1f), mShadowDx, mShadowDy, mShadowColor);
        }
        super.onDraw(canvas);
        if (mStrokeWidth > 0 && getLayout() != null) {
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(mStrokeColor);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        // Back to the TextView's own shadow layer.
        paint.setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
    }
}
