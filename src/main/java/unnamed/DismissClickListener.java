/*
 * Closes the given dialog when the clicked view is tapped. It holds SelectContacts, but only the
 * dialog takes part in the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.SelectContacts;

public final class DismissClickListener implements View.OnClickListener {
    public DismissClickListener(SelectContacts selectcontacts, Dialog dialog1) {
        this.contacts = selectcontacts;
        this.dialog = dialog1;
    }

    final SelectContacts contacts;
    private final Dialog dialog;

    @Override
    public final void onClick(View temp) {
        this.dialog.dismiss();
    }
}
