/*
 * Runs on the editor's handler after SaveThread has written a file. It opens the saved path in a
 * temporary MediaPlayer only to read its duration, releases the player, and passes title, path,
 * file and duration to afterSavingFile. Any failure while opening or preparing shows the resource
 * error string instead.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

final class OpenSavedRunnable implements Runnable {
    private final File file;
    private final String path;
    private final CharSequence title;

    final SaveThread thread;

    OpenSavedRunnable(SaveThread thread, String path, CharSequence title, File file) {
        this.thread = thread;
        this.path = path;
        this.title = title;
        this.file = file;
    }

    @Override
    public final void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            int duration;
            // Opens through a file descriptor rather than a path; the stream closes once prepared.
            try (FileInputStream in = new FileInputStream(this.path)) {
                player.setDataSource(in.getFD());
                player.prepare();
                // getDuration is read in milliseconds while the player is still prepared.
                duration = player.getDuration();
            } finally {
                // Release runs in finally even when prepare throws, so the player is freed before
                // the error message is shown.
                player.release();
            }
            // afterSavingFile is reached only after a successful prepare, so the duration it gets
            // was always read.
            AudioEditor.afterSavingFile(this.thread.editor, this.title, this.path, this.file, duration);
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            AudioEditor.showErrorMessage(this.thread.editor.getString(2131296313));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            AudioEditor.showErrorMessage(this.thread.editor.getString(2131296313));
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
            AudioEditor.showErrorMessage(this.thread.editor.getString(2131296313));
        } catch (Exception e3) {
            e3.printStackTrace();
            AudioEditor.showErrorMessage(this.thread.editor.getString(2131296313));
        }
    }
}
