/*
 * Closes the equalizer screen with a slide-down animation.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;

public final class EqCloseClickListener implements View.OnClickListener {
    final EQActivity activity;

    public EqCloseClickListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
        // The transition override is called after finish so that it applies to this activity's
        // exit.
        this.activity.overridePendingTransition(R.anim.slide_down_acivity, R.anim.nochange);
    }
}
