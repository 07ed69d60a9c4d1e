package jog.photo.mixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picked image scaled to cover its grid slot, centred; a finger drag slides the image
 * within the slot, as far as it still covers the slot.
 */
public class SandboxView extends View {

    private final Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private float mOffsetX, mOffsetY, mLastX, mLastY;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
    }

    private float scale() {
        return Math.max((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = scale();
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2 + mOffsetX,
                (getHeight() - mBitmap.getHeight() * scale) / 2 + mOffsetY);
        canvas.drawBitmap(mBitmap, mMatrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Half the overhang on each side is the room to slide.
            float spareX = (mBitmap.getWidth() * scale() - getWidth()) / 2;
            float spareY = (mBitmap.getHeight() * scale() - getHeight()) / 2;
            mOffsetX = Math.max(-spareX, Math.min(spareX, mOffsetX + event.getX() - mLastX));
            mOffsetY = Math.max(-spareY, Math.min(spareY, mOffsetY + event.getY() - mLastY));
            invalidate();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
