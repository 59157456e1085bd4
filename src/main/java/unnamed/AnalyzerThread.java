/*
 * Background thread that builds the audio analyzer for the editor's file, reports progress through
 * the given listener, and then closes the progress dialog. If the analyzer is null or creation
 * throws, it posts an error runnable to the editor's handler and stops. Otherwise it posts a
 * delayed reload when loading should continue, or it finishes the editor activity.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAnalizer;
import mp3player.mp3studio.fusion.AudioAnalizer.ProgressListener;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class AnalyzerThread extends Thread {
    private final ProgressListener listener;

    final AudioEditor editor;

    public AnalyzerThread(AudioEditor editor, ProgressListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            try {
                AudioEditor.setAudioAnalizer(this.editor, AudioAnalizer.create(AudioEditor.getFile(this.editor).getAbsolutePath(), this.listener));
                if (AudioEditor.getAudioAnalizer(this.editor) == null) {
                    AudioEditor.getProgressDialog(this.editor).dismiss();
                    // Splits the lower-cased name on dots; when there is at least one dot
                    // (song.MP3 gives [song, mp3]), the last part is appended to the message after
                    // a space.
                    String[] components = AudioEditor.getFile(this.editor).getName().toLowerCase().split("\\.");
                    String err = this.editor.getResources().getString(2131296313);
                    if (components.length >= 2) {
                        err = new StringBuilder(String.valueOf(err)).append(" ").append(components[components.length - 1]).toString();
                    }
                    AudioEditor.getHandler(this.editor).post(new ShowMessageRunnable(this, err));
                    return;
                }
            } catch (Exception e) {
                AudioEditor.getProgressDialog(this.editor).dismiss();
                e.printStackTrace();
                // The exception text is shown in the info view as well as the error dialog, both
                // on the handler's thread.
                AudioEditor.getHandler(this.editor).post(new ShowExceptionRunnable(this, e));
                return;
            }
            AudioEditor.getProgressDialog(this.editor).dismiss();
            if (AudioEditor.shouldKeepLoading(this.editor)) {
                // After the 200 ms delay, ReloadRunnable runs on the handler's thread and calls
                // onFileLoaded.
                AudioEditor.getHandler(this.editor).postDelayed(new ReloadRunnable(this), 200);
            } else {
                this.editor.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
