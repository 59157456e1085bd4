/*
 * When the dialog it is attached to is cancelled, for example by the back key, this tells the
 * editor to stop loading through its cancelLoading hook.
 */
package unnamed;

import android.content.DialogInterface;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
    final AudioEditor editor;

    public DismissCancelListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AudioEditor.cancelLoading(this.editor);
    }
}
