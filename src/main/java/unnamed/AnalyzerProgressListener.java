/*
 * Progress callback for audio analysis: it moves the editor's progress dialog at most about once
 * every 100 ms and hands the editor's keep-loading flag back to the analyzer.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAnalizer.ProgressListener;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

public final class AnalyzerProgressListener implements ProgressListener {
    final AudioEditor editor;

    public AnalyzerProgressListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final boolean reportProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        if (now - AudioEditor.getLastProgressTime(this.editor) > 100) {
            // Scales the fraction to the dialog maximum; for example, 0.25 of a maximum of 400
            // gives 100, and the int cast truncates any remainder.
            AudioEditor.getProgressDialog(this.editor).setProgress((int) (AudioEditor.getProgressDialog(this.editor).getMax() * fractionComplete));
            AudioEditor.setLastProgressTime(this.editor, now);
        }
        return AudioEditor.shouldKeepLoading(this.editor);
    }
}
