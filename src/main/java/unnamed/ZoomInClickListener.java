/*
 * Zooms the waveform in one step, then copies the waveform's new start, end, max and offset into
 * AudioEditor. This keeps both in agreement before the zoom buttons and the display refresh.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class ZoomInClickListener implements View.OnClickListener {
    public ZoomInClickListener(AudioEditor audioEditor) {
        this.editor = audioEditor;
    }

    final AudioEditor editor;

    @Override
    public final void onClick(View view ) {
        AudioEditor.getWaveformView(this.editor).zoomIn();
        // These getters are read after zoomIn, so they return positions on the new zoom scale.
        AudioEditor.setStartPos(this.editor,AudioEditor.getWaveformView(this.editor).getStart());
        AudioEditor.setEndPos(this.editor,AudioEditor.getWaveformView(this.editor).getEnd());
        AudioEditor.setMaxPos(this.editor,AudioEditor.getWaveformView(this.editor).maxPos());
        AudioEditor.setOffset(this.editor,AudioEditor.getWaveformView(this.editor).getOffset());
        // The target offset is set equal to the offset, so both hold the post-zoom value.
        AudioEditor.setTargetOffset(this.editor,AudioEditor.getOffset(this.editor));
        AudioEditor.updateZoomButtons(this.editor);
        AudioEditor.updateDisplay(this.editor);
    }
}
