/*
 * Carries a finished message from AnalyzerThread to the handler's thread, where showErrorMessage
 * shows it unchanged.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

final class ShowMessageRunnable implements Runnable {
    private final String message;

    final AnalyzerThread thread;

    ShowMessageRunnable(AnalyzerThread thread, String message) {
        this.thread = thread;
        this.message = message;
    }

    @Override
    public final void run() {
        AudioEditor.showErrorMessage(message);
    }
}
