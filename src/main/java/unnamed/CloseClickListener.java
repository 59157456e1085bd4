/*
 * Closes the editor activity on click; the transition override right after finish() swaps in the
 * given enter and exit animations for that close.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class CloseClickListener implements View.OnClickListener {
    final AudioEditor editor;

    public CloseClickListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        this.editor.finish();
        this.editor.overridePendingTransition(2130968576, 2130968577);
    }
}
