package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import unnamed.DragListGestureListener;
import unnamed.DragRemoveListener;

/**
 * A ListView whose rows can be reordered: a row touched at its left edge follows the finger and is
 * handed to the DropListener where it is let go; a fast fling to the right while dragging removes
 * it (DragListGestureListener).
 */
public class draglist extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private final GestureDetector gestureDetector;
    private final RemoveListener removeListener;
    private final Rect tempRect = new Rect();
    private DropListener dropListener;
    private View dragView;
    private int dragPosition;
    private float dragStartY;

    public draglist(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new DragListGestureListener(this));
        removeListener = new DragRemoveListener(this);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public static View getDragView(draglist list) {
        return list.dragView;
    }

    public static Rect getTempRect(draglist list) {
        return list.tempRect;
    }

    public static RemoveListener getRemoveListener(draglist list) {
        return list.removeListener;
    }

    public static int getDragPosition(draglist list) {
        return list.dragPosition;
    }

    public static void stopDragging(draglist list) {
        list.dragView = null;
    }

    /** Puts every row back in its place after a drag. */
    public static void resetViews(draglist list) {
        for (int i = 0; i < list.getChildCount(); i++)
            list.getChildAt(i).setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dropListener != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() < 48 * getResources().getDisplayMetrics().density) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                dragPosition = position;
                dragStartY = ev.getY();
                dragView = getChildAt(position - getFirstVisiblePosition());
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null)
            return super.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        if (dragView == null)
            return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - dragStartY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rows are all of one height: the row lands as many places away as it was moved.
                int to = dragPosition + Math.round(dragView.getTranslationY() / dragView.getHeight());
                stopDragging(this);
                resetViews(this);
                dropListener.drop(dragPosition, Math.max(0, Math.min(getCount() - 1, to)));
                break;
        }
        return true;
    }

    /** The dragged row is drawn last, above the rows it passes. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int dragged = indexOfChild(dragView);
        if (dragged < 0 || i < dragged)
            return i;
        return i == childCount - 1 ? dragged : i + 1;
    }
}
