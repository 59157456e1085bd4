/*
 * Progress callback used when re-reading a saved file: it ignores the fraction and always returns
 * true, unlike the editor's keep-loading flag.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAnalizer.ProgressListener;

final class SaveProgressListener implements ProgressListener {
    final SaveThread thread;

    SaveProgressListener(SaveThread thread) {
        this.thread = thread;
    }

    @Override
    public final boolean reportProgress(double fractionComplete) {
        return true;
    }
}
