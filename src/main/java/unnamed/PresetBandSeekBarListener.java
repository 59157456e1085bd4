/*
 * Sets one equalizer band's level from a seek bar in the same way as BandSeekBarListener, with 50
 * as the neutral point.
 */
package unnamed;

import android.widget.SeekBar;

import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;

public final class PresetBandSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final EQActivity activity;
    private final short band;
    private final float scale;

    public PresetBandSeekBarListener(EQActivity activity, short band, float scale) {
        this.activity = activity;
        this.band = band;
        this.scale = scale;
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only every third step is sent; for example, progress 30 with scale 3000 gives (30 - 50)
        // * 3000 / 100 = -600.
        if (progress % 3 == 0) {
            EQActivity.getService(this.activity).getEqualizer().setBandLevel(this.band, (short) ((((float) (progress - 50)) * this.scale) / 100.0f));
        }
    }
}
