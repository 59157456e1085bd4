/*
 * Turns a fling on the waveform into a scroll by handing the horizontal velocity to the
 * EditorGraph's listener; the vertical velocity is dropped.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.EditorGraph;

public final class EditorFlingListener extends GestureDetector.SimpleOnGestureListener {
    public EditorFlingListener(EditorGraph editorgraph) {
        this.graph = editorgraph;
    }

    final EditorGraph graph;

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        EditorGraph.getListener(this.graph).waveformFling(vx);
        // Returning true marks the fling as consumed.
        return true;
    }
}
