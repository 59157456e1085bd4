/*
 * Periodic UI tick: it refreshes the start and end labels only when the editor's positions differ
 * from those last displayed, then reposts the editor's timer runnable after 100 ms.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class ProgressUpdater implements Runnable {
    final AudioEditor editor;

    public ProgressUpdater(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        if (AudioEditor.getStartPos(this.editor) != AudioEditor.getDisplayedStartPos(this.editor)) {
            AudioEditor.displayStartPos(this.editor, AudioEditor.getStartPos(this.editor));
        }
        if (AudioEditor.getEndPos(this.editor) != AudioEditor.getDisplayedEndPos(this.editor)) {
            AudioEditor.displayEndPos(this.editor, AudioEditor.getEndPos(this.editor));
        }
        // This reposts whatever getTimerRunnable returns rather than this object itself.
        AudioEditor.getHandler(this.editor).postDelayed(AudioEditor.getTimerRunnable(this.editor), 100);
    }
}
