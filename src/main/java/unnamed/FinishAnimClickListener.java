/*
 * Closes SelectContacts with the fade and hold animations.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.SelectContacts;

public final class FinishAnimClickListener implements View.OnClickListener {
    public FinishAnimClickListener(SelectContacts selectcontacts) {
        this.contacts = selectcontacts;
    }

    final SelectContacts contacts;

    @Override
    public final void onClick(View temp) {
        this.contacts.finish();
        // overridePendingTransition has to come right after finish() to apply to this exit. Fade
        // animates the screen that comes back and hold animates the one that leaves.
        this.contacts.overridePendingTransition(R.anim.fade,R.anim.hold);
    }
}
