package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

/**
 * Shows a generic error after analysis threw, and the exception in the info view.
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
        // The exception's text goes to the info view; the dialog shows the generic message.
        AudioEditor.getInfoText(editor).setText(exception.toString());
        AudioEditor.showErrorMessage(message);
    }
}
