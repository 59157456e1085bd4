/*
 * Relays the media player's end-of-playback event to the editor's onPlaybackCompleted hook; the
 * method is synchronized on this listener, so overlapping calls run one at a time.
 */
package unnamed;

import android.media.MediaPlayer;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioEditor editor;

    public CompletionListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final synchronized void onCompletion(MediaPlayer player) {
        AudioEditor.onPlaybackCompleted(this.editor);
    }
}
