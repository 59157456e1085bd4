/*
 * Background save: it writes the chosen range of the editor's loaded analyzer to the output path,
 * then analyzes the new file once, so a file that fails to parse takes the error path. Success
 * posts OpenSavedRunnable to the editor's handler; any exception dismisses the progress dialog and
 * posts an error runnable instead.
 */
package unnamed;

import java.io.File;

import mp3player.mp3studio.fusion.AudioAnalizer;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class SaveThread extends Thread {
    private final int endOffset;
    private final String path;
    private final int startOffset;
    private final CharSequence title;

    final AudioEditor editor;

    public SaveThread(AudioEditor editor, String path, int startOffset, int endOffset, CharSequence title) {
        this.editor = editor;
        this.path = path;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.title = title;
    }

    @Override
    public final void run() {
        File outFile = new File(this.path);
        try {
            // The third argument is a length, not an end, so offsets 100 to 350 write 250 units
            // starting at 100.
            AudioEditor.getAudioAnalizer(this.editor).writeFile(outFile, this.startOffset, this.endOffset - this.startOffset);
            AudioAnalizer.create(this.path, new SaveProgressListener(this));
        } catch (Exception e) {
            Exception exception = e;
            AudioEditor.getProgressDialog(this.editor).dismiss();
            String message;
            // A "No Space" message is shown as it is, with no exception attached; any other
            // failure shows the resource error string.
            if ("No Space".equals(exception.getMessage())) {
                message = "No Space";
                exception = null;
            } else {
                message = this.editor.getString(2131296313);
            }
            AudioEditor.getHandler(this.editor).post(new ShowSaveErrorRunnable(this, message, exception));
            return;
        }
        AudioEditor.getProgressDialog(this.editor).dismiss();
        AudioEditor.getHandler(this.editor).post(new OpenSavedRunnable(this, this.path, this.title, outFile));
    }
}
