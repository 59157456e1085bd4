/*
 * Seeks playback back 5 seconds, never before the play start. When nothing is playing, it moves
 * focus to the start marker instead.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class RewindClickListener implements View.OnClickListener {
    public RewindClickListener(AudioEditor audioEditor) {
        this.editor = audioEditor;
    }

    final AudioEditor editor;

    @Override
    public final void onClick(View view ) {
        int newpos, startpos;
        if (AudioEditor.isPlaying(this.editor)) {
            newpos = AudioEditor.getPlayer(this.editor).getCurrentPosition() - 5000;
            startpos = AudioEditor.getPlayStartMsec(this.editor);
            // Example: at 3000 ms with a start of 1000, the target of -2000 is raised to 1000, so
            // the seek never lands before the play start.
            if (newpos < startpos) {
                newpos = startpos;
            }
            AudioEditor.getPlayer(this.editor).seekTo(newpos);
        }
        else {
            AudioEditor.getStartMarker(this.editor).requestFocus();
            this.editor.markerFocus(AudioEditor.getStartMarker(this.editor));
        }
    }
}
