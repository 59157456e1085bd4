/*
 * Keeps one process-wide focus listener and forwards every focus change it receives to MDService's
 * running instance. createAudioFocus must run before requestAudioFocus, because the request
 * registers whatever the static field holds at that moment.
 */
package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Build;

import obsarix.mp3player.mp3cutter.ringtone.MDService;

/**
 * Audio focus (Android 2.2+): holds the focus listener and hands each focus change to the running
 * MDService.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class supportFroyo implements AudioManager.OnAudioFocusChangeListener {
    private static supportFroyo audioFocusListener;

    public static void createAudioFocus() {
        audioFocusListener = new supportFroyo();
    }

    public static void requestAudioFocus(AudioManager audioManager) {
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A change that arrives after the service is gone is dropped, not forwarded.
        if (MDService.hasInstance())
            MDService.sInstance.onAudioFocusChange(focusChange);
    }
}
