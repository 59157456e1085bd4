/*
 * Posted by SaveThread on failure; it shows the message, either "No Space" or the resource error
 * string, through showErrorMessage on the handler's thread.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

final class ShowSaveErrorRunnable implements Runnable {
    final SaveThread thread;
    private final CharSequence message;
    private final Exception e;

    ShowSaveErrorRunnable(SaveThread thread, CharSequence message, Exception e) {
        this.thread = thread;
        this.message = message;
        this.e = e;
    }

    @Override
    public final void run() {
        AudioEditor.showErrorMessage(message);
    }
}
