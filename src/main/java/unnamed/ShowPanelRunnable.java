/*
 * Runs preparePanel on the editor and then makes its panel view visible, so the panel appears only
 * after it has been prepared.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class ShowPanelRunnable implements Runnable {
    final AudioEditor editor;

    public ShowPanelRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        AudioEditor.preparePanel(this.editor);
        AudioEditor.getPanelView(this.editor).setVisibility(View.VISIBLE);
    }
}
