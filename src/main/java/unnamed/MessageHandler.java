/*
 * Handler that turns a save-request message into a save: arg1 is stored as the editor's file kind
 * first, then obj, cast to CharSequence, goes to saveWithTitle as the title.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class MessageHandler extends Handler {
    final AudioEditor editor;

    public MessageHandler(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void handleMessage(Message response) {
        CharSequence text = (CharSequence) response.obj;
        AudioEditor.setFileKind(this.editor, response.arg1);
        AudioEditor.saveWithTitle(this.editor, text);
    }
}
