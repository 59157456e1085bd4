/*
 * Creates one BassBoost at priority 0 for an audio session and forwards strength and on/off to it.
 * destroybassboost releases the platform effect, so no other call may follow it.
 */
package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.annotation.TargetApi;
import android.media.audiofx.BassBoost;
import android.os.Build;

/**
 * Wraps the platform BassBoost attached to the player's audio session.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class supportBassboost {
    private final BassBoost bassBoost;

    public supportBassboost(int audioSessionId) {
        bassBoost = new BassBoost(0, audioSessionId);
    }

    /**
     * Strength from 0 to 1000.
     */
    public void setStrength(short strength) {
        bassBoost.setStrength(strength);
    }

    public void setEnabled(boolean enabled) {
        bassBoost.setEnabled(enabled);
    }

    public void destroybassboost() {
        bassBoost.release();
    }
}
