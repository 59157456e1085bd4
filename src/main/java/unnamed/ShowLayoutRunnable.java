/*
 * Runs prepareLayout on the editor and then makes its layout view visible, so the view appears
 * only after it has been prepared.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class ShowLayoutRunnable implements Runnable {
    final AudioEditor editor;

    public ShowLayoutRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        AudioEditor.prepareLayout(this.editor);
        AudioEditor.getLayoutView(this.editor).setVisibility(View.VISIBLE);
    }
}
