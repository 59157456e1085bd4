/*
 * Turns a round knob's percentage into bass boost strength and saves that percentage in the
 * equalizer preferences.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;
import obsarix.mp3player.mp3cutter.ringtone.extras.roundbutton.RoundKnobButtonListener;

public final class BassBoostKnobListener implements RoundKnobButtonListener {
    final EQActivity activity;

    public BassBoostKnobListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onStateChange(boolean on) {
    }

    public final void onRotate(int percentage) {
        try {
            // Only multiples of 5 are applied, at ten times the percentage, so 40 gives strength
            // 400. Any exception from the service or the preferences is dropped silently.
            if (percentage % 5 == 0) {
                if (EQActivity.getService(this.activity).getBassboost() != null) {
                    EQActivity.getService(this.activity).getBassboost().setStrength((short) (percentage * 10));
                    EQActivity.getPrefs(this.activity).edit().putInt(EQActivity.getBassKey(this.activity), percentage).commit();
                }
            }
        } catch (Exception e) {
        }
    }
}
