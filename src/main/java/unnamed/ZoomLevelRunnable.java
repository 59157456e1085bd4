/*
 * Applies a given zoom level to the waveform when run, for example from a Handler. It focuses the
 * start marker, sets the level, recomputes the waveform heights for the editor's density and
 * redraws.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class ZoomLevelRunnable implements Runnable {
    public ZoomLevelRunnable(AudioEditor audioEditor, int zoomLevel) {
        this.editor = audioEditor;
        this.zoomLevel = zoomLevel;
    }

    final AudioEditor editor;
    private final int zoomLevel;

    @Override
    public final void run() {
        AudioEditor.getStartMarker(this.editor).requestFocus();
        this.editor.markerFocus(AudioEditor.getStartMarker(this.editor));
        // Heights are recomputed after the level changes, so they match the new scale before
        // updateDisplay draws.
        AudioEditor.getWaveformView(this.editor).setZoomLevel(this.zoomLevel);
        AudioEditor.getWaveformView(this.editor).recomputeHeights(AudioEditor.getDensity(this.editor));
        AudioEditor.updateDisplay(this.editor);
    }
}
