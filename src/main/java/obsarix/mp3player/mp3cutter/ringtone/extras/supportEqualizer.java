/*
 * Creates one Equalizer at priority 0 for an audio session and forwards band, preset and on/off
 * calls to it. Band numbers run from 0 to getNumberOfBands() - 1 and preset numbers from 0 to
 * getNumberOfPresets() - 1. destroyeq releases the effect, so no call may follow it.
 */
package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.annotation.TargetApi;
import android.media.audiofx.Equalizer;
import android.os.Build;

/**
 * Wraps the platform Equalizer attached to the player's audio session.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class supportEqualizer {
    private final Equalizer equalizer;

    public supportEqualizer(int audioSessionId) {
        equalizer = new Equalizer(0, audioSessionId);
    }

    public short getNumberOfBands() {
        return equalizer.getNumberOfBands();
    }

    /**
     * Lowest and highest band level, in millibels.
     */
    public short[] getBandLevelRange() {
        // Divide by 100 for decibels: a range of -1500 to 1500 is -15 dB to +15 dB.
        return equalizer.getBandLevelRange();
    }

    public short getBandLevel(short band) {
        return equalizer.getBandLevel(band);
    }

    public void setBandLevel(short band, short level) {
        equalizer.setBandLevel(band, level);
    }

    /**
     * Centre frequency of the band, in milliHertz.
     */
    public int getCenterFreq(short band) {
        // Divide by 1000 for Hertz: 60000 is 60 Hz.
        return equalizer.getCenterFreq(band);
    }

    public short getNumberOfPresets() {
        return equalizer.getNumberOfPresets();
    }

    public String getPresetName(short preset) {
        return equalizer.getPresetName(preset);
    }

    public void usePreset(short preset) {
        equalizer.usePreset(preset);
    }

    public void setEnabled(boolean enabled) {
        equalizer.setEnabled(enabled);
    }

    public void destroyeq() {
        equalizer.release();
    }
}
