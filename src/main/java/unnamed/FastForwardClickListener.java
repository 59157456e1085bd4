/*
 * Seeks playback forward 5 seconds, capped at the play end. When nothing is playing, it moves
 * focus to the end marker instead.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class FastForwardClickListener implements View.OnClickListener {
    public FastForwardClickListener(AudioEditor audioEditor) {
        this.editor = audioEditor;
    }

    final AudioEditor editor;

    @Override
    public final void onClick(View view) {
        int newpos, endpos;
        if (AudioEditor.isPlaying(this.editor)) {
            newpos = AudioEditor.getPlayer(this.editor).getCurrentPosition() + 5000;
            endpos = AudioEditor.getPlayEndMsec(this.editor);
            // Example: at 12000 ms with an end of 15000, the target of 17000 is clamped to 15000,
            // so the seek never passes the play end.
            if (newpos > endpos) {
                newpos = endpos;
            }
            AudioEditor.getPlayer(this.editor).seekTo(newpos);
        }
        else {
            AudioEditor.getEndMarker(this.editor).requestFocus();
            this.editor.markerFocus(AudioEditor.getEndMarker(this.editor));
        }
    }
}
