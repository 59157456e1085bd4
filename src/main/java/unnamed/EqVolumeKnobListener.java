/*
 * Maps a round knob onto equalizer band 0's level and saves the inverted percentage under the
 * treble key.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;
import obsarix.mp3player.mp3cutter.ringtone.extras.roundbutton.RoundKnobButtonListener;

public final class EqVolumeKnobListener implements RoundKnobButtonListener {
    final EQActivity activity;

    public EqVolumeKnobListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onStateChange(boolean on) {
    }

    public final void onRotate(int percentage) {
        try {
            // Nothing happens without an equalizer or when the value is not a multiple of 5, and
            // any exception is swallowed.
            if ((EQActivity.getService(this.activity).getEqualizer() != null) && (percentage % 5 == 0)) {
                // The knob is inverted, then mapped linearly onto band 0's level range. Example:
                // range [-1500,1500], knob 30 → percentage=70 → -1500+3000*70/100 = 600.
                percentage = 100 - percentage;
                short minLevel = EQActivity.getService(this.activity).getEqualizer().getBandLevelRange()[0];
                short maxLevel = EQActivity.getService(this.activity).getEqualizer().getBandLevelRange()[1];
                // The span times percentage is computed in int before dividing by 100, so the
                // level truncates before the short cast.
                EQActivity.getService(this.activity).getEqualizer().setBandLevel((short) 0, (short) (minLevel + (((maxLevel - minLevel) * percentage) / 100)));
                // The stored value is the inverted one: 70 for knob 30 in the example above.
                EQActivity.getPrefs(this.activity).edit().putInt(EQActivity.getTrebleKey(this.activity), percentage).commit();
            }
        } catch (Exception exception) {
        }
    }
}
