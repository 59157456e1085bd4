/*
 * Posted by SeekTestThread when the player cannot be prepared; on the handler's thread it shows
 * the resource error string rather than the exception text.
 */
package unnamed;

import java.io.IOException;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

final class ShowErrorRunnable implements Runnable {
    private final IOException exception;

    final SeekTestThread thread;

    ShowErrorRunnable(SeekTestThread thread, IOException exception) {
        this.thread = thread;
        this.exception = exception;
    }

    @Override
    public final void run() {
        String message = this.thread.editor.getResources().getString(2131296313);
        AudioEditor.showErrorMessage(message);
    }
}
