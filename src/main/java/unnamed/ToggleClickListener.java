/*
 * Starts playback on click by calling the editor's onPlay with its current start position, so
 * playback begins at that position.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class ToggleClickListener implements View.OnClickListener {
    final AudioEditor editor;

    public ToggleClickListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        AudioEditor.onPlay(this.editor, AudioEditor.getStartPos(this.editor));
    }
}
