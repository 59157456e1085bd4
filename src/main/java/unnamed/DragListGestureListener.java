/*
 * Lets a fast rightward fling remove the item being dragged in a draglist.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import obsarix.mp3player.mp3cutter.ringtone.extras.draglist;

public final class DragListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final draglist draglist;

    public DragListGestureListener(draglist list) {
        this.draglist = list;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        // With no drag in progress the fling is left unhandled; during a drag it is always
        // consumed, whether or not the item is removed.
        if (draglist.getDragView(this.draglist) != null) {
            // Velocity is in pixels per second, and only rightward flings above 1000 qualify.
            if (velocityX > 1000.0f) {
                // The drag view's bounds go into a reused rect; with rect.right at 900, the fling
                // must end past x = 600.
                Rect rect = this.draglist.getTempRect(this.draglist);
                draglist.getDragView(this.draglist).getDrawingRect(rect);
                // a fast fling past two thirds of the width removes the dragged item
                if (e2.getX() > ((float) ((rect.right * 2) / 3))) {
                    // Dragging stops before the remove listener runs, and the views are reset
                    // after it, using the drag position read at that moment.
                    this.draglist.stopDragging(this.draglist);
                    this.draglist.getRemoveListener(this.draglist).remove(this.draglist.getDragPosition(this.draglist));
                    this.draglist.resetViews(this.draglist);
                }
            }
            handled = true;
        }
        return handled;
    }
}
