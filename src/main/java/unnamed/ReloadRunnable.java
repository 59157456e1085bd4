/*
 * Posted by AnalyzerThread after a successful load; on the handler's thread it calls onFileLoaded
 * for that thread's editor.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

final class ReloadRunnable implements Runnable {
    final AnalyzerThread thread;

    ReloadRunnable(AnalyzerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        AudioEditor.onFileLoaded(this.thread.editor);
    }
}
