/*
 * Click handler that forwards every tap on its view to AudioEditor.performAction, passing the
 * editor instance captured at construction.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class ActionClickListener implements View.OnClickListener {
    final AudioEditor editor;

    public ActionClickListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        AudioEditor.performAction(this.editor);
    }
}
