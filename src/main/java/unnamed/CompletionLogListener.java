/*
 * Logs each media playback completion and stores the wall-clock time in
 * ErrorTest.lastCompletionTime, while holding this listener's monitor.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.ErrorTest;

public final class CompletionLogListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final synchronized void onCompletion(MediaPlayer mp) {
        Log.i("Ringdroid", "Got callback");
        ErrorTest.lastCompletionTime = System.currentTimeMillis();
    }
}
