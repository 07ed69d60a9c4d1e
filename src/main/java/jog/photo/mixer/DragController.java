package jog.photo.mixer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs the drag of one view over a DragLayer: once startDrag is called for a touched view, the
 * rest of that gesture moves the view with the finger. Where the finger lifts over a drop
 * target the view stays; anywhere else, or when the gesture is cancelled, it goes back.
 */
public class DragController {

    public static final int DRAG_ACTION_MOVE = 0;

    private final ArrayList<View> mDropTargets = new ArrayList<View>();
    private View mDragView;
    private float mDownX, mDownY, mStartX, mStartY;

    public DragController(Context context) {
    }

    public void addDropTarget(View target) {
        mDropTargets.add(target);
    }

    public void startDrag(View v, View source, Object dragInfo, int dragAction) {
        mDragView = v;
        mStartX = v.getX();
        mStartY = v.getY();
    }

    /** Takes over the gesture while a drag runs; a new gesture starts with no drag. */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragView = null;
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return mDragView != null;
    }

    /** Moves the dragged view by the finger's travel since the gesture began (layer coordinates). */
    boolean onTouchEvent(MotionEvent ev) {
        if (mDragView == null) {
            return false;
        }
        mDragView.setX(mStartX + ev.getX() - mDownX);
        mDragView.setY(mStartY + ev.getY() - mDownY);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_CANCEL || !overDropTarget(ev.getRawX(), ev.getRawY())) {
                mDragView.setX(mStartX);
                mDragView.setY(mStartY);
            }
            mDragView = null;
        }
        return true;
    }

    private boolean overDropTarget(float rawX, float rawY) {
        int[] origin = new int[2];
        for (View target : mDropTargets) {
            target.getLocationOnScreen(origin);
            if (rawX >= origin[0] && rawX < origin[0] + target.getWidth()
                    && rawY >= origin[1] && rawY < origin[1] + target.getHeight()) {
                return true;
            }
        }
        return false;
    }
}
