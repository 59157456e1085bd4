package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

/**
 * Shows a generic error after analysis threw.
 */
final class ShowExceptionRunnable implements Runnable {
    private final Exception exception;

    final AnalyzerThread thread;

    ShowExceptionRunnable(AnalyzerThread thread, Exception exception) {
        this.thread = thread;
        this.exception = exception;
    }

    @Override
    public final void run() {
        AudioEditor editor = this.thread.editor;
        String message = this.thread.editor.getResources().getString(2131296313);
        Exception exception = this.exception;
        // Only the generic message is shown; the stored exception is not used.
        AudioEditor.showErrorMessage(message);
    }
}
