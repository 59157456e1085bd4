/*
 * Closes TrimmedTones with the fade and hold animations.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.TrimmedTones;

public final class TrimmedTonesFinishListener implements View.OnClickListener {
    public TrimmedTonesFinishListener(TrimmedTones trimmedtones) {
        this.tones = trimmedtones;
    }

    final TrimmedTones tones;

    @Override
    public final void onClick(View temp) {
        this.tones.finish();
        // The transition override has to come right after finish() to apply to this exit.
        this.tones.overridePendingTransition(R.anim.fade,R.anim.hold);
    }
}
