/*
 * Wraps AudioEditor.updateDisplay in a Runnable so the editor redraw can be queued to run later,
 * for example on a Handler.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class RefreshRunnable implements Runnable {
    public RefreshRunnable(AudioEditor audioEditor) {
        this.editor = audioEditor;
    }

    final AudioEditor editor;

    @Override
    public final void run() {
        AudioEditor.updateDisplay(this.editor);
    }
}
