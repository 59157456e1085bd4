/*
 * Background setup for playback: it runs the seek test against the editor's private preferences
 * and stores the result, then creates and prepares a MediaPlayer on the editor's file and hands it
 * to the editor. An IOException releases the player and posts an error to the handler.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.ErrorTest;

public final class SeekTestThread extends Thread {
    final AudioEditor editor;

    public SeekTestThread(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        AudioEditor.setSeekTestResult(this.editor, ErrorTest.runSeekTest(this.editor.getPreferences(Context.MODE_PRIVATE)));
        System.out.println("Seek test done, creating media player.");
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(AudioEditor.getFile(this.editor).getAbsolutePath());
            // The stream type must be set before prepare().
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The player reaches the editor only after prepare succeeds.
            AudioEditor.setPlayer(this.editor, player);
        } catch (IOException e) {
            player.release();
            AudioEditor.getHandler(this.editor).post(new ShowErrorRunnable(this, e));
        }
    }
}
