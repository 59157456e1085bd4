/*
 * Opens the TrimmedTones screen from the editor. If audio is playing, it first simulates a click
 * on the play button, so that button's own handler runs before the new activity starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.TrimmedTones;

public final class TrimmedTonesClickListener implements View.OnClickListener {
    final AudioEditor editor;

    public TrimmedTonesClickListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        if (AudioEditor.isPlaying(this.editor)) {
            AudioEditor.getPlayButton(this.editor).performClick();
        }
        this.editor.startActivity(new Intent(this.editor, TrimmedTones.class));
    }
}
