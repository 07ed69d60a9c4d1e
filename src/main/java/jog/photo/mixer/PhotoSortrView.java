package jog.photo.mixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the loaded photos spread over the view. A touch picks up the photo under the finger,
 * raises it above the others and moves it with the finger.
 */
public class PhotoSortrView extends View {

    /** Photos to show, filled by PhotoSortrActivity's task; null entries are skipped. */
    static Bitmap[] IMAGES;
    /** The shown photos and their top-left corners, bottom first: the last is drawn on top. */
    private final ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
    private final ArrayList<PointF> mPositions = new ArrayList<PointF>();
    private PointF mDragged;
    private float mLastX, mLastY;

    public PhotoSortrView(Context context) {
        super(context);
    }

    public void loadImages(Context context) {
        mImages.clear();
        mPositions.clear();
        for (Bitmap image : IMAGES) {
            if (image != null) {
                mImages.add(image);
                mPositions.add(new PointF());
            }
        }
    }

    /** Spreads the photos evenly along the view's diagonal when it first gets its size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int n = oldw == 0 && oldh == 0 ? mImages.size() : 0;
        for (int i = 0; i < n; i++) {
            Bitmap image = mImages.get(i);
            mPositions.get(i).set((w - image.getWidth()) * (i + 1f) / (n + 1),
                    (h - image.getHeight()) * (i + 1f) / (n + 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mImages.size(); i++) {
            canvas.drawBitmap(mImages.get(i), mPositions.get(i).x, mPositions.get(i).y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            for (int i = mImages.size() - 1; i >= 0; i--) {
                Bitmap image = mImages.get(i);
                PointF p = mPositions.get(i);
                if (x >= p.x && x < p.x + image.getWidth() && y >= p.y && y < p.y + image.getHeight()) {
                    mImages.add(mImages.remove(i));
                    mPositions.add(mDragged = mPositions.remove(i));
                    invalidate();
                    break;
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mDragged != null) {
                mDragged.offset(x - mLastX, y - mLastY);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mDragged = null;
            break;
        }
        mLastX = x;
        mLastY = y;
        return mDragged != null;
    }
}
