package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.ErrorTest;

/**
 * Runs the seek test and prepares playback off the UI thread.
 */
public final class SeekTestThread extends Thread {
    final AudioEditor editor;

    public SeekTestThread(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        // 0 is MODE_PRIVATE for the activity's own preferences.
        AudioEditor.setSeekTestResult(this.editor, ErrorTest.runSeekTest(this.editor.getPreferences(0)));
        System.out.println("Seek test done, creating media player.");
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(AudioEditor.getFile(this.editor).getAbsolutePath());
            // 3 is AudioManager.STREAM_MUSIC; it must be set before prepare().
            player.setAudioStreamType(3);
            player.prepare();
            // The player is handed over only once it is fully prepared.
            AudioEditor.setPlayer(this.editor, player);
        } catch (IOException e) {
            player.release();
            // The error is posted to the handler so it is shown on the handler's thread.
            AudioEditor.getHandler(this.editor).post(new ShowErrorRunnable(this, e));
        }
    }
}
