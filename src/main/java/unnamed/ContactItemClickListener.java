/*
 * Forwards a tap on any row of the contacts list to SelectContacts.onContactClicked. The row,
 * position and id are ignored, so that method has to find the chosen contact by itself.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.SelectContacts;

public final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    public ContactItemClickListener(SelectContacts selectcontacts) {
        this.contacts = selectcontacts;
    }

    final SelectContacts contacts;

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        SelectContacts.onContactClicked(this.contacts);
    }
}
