/*
 * Assigns the ringtone held by SelectContacts to the contact on the current row of the contacts
 * adapter's cursor, then confirms with a toast and closes the screen. It reads the row's id and
 * display name, writes the ringtone URI into that contact's custom_ringtone column and then
 * finishes the activity.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.SelectContacts;

public final class AssignContactClickListener implements View.OnClickListener {
    public AssignContactClickListener(SelectContacts selectcontacts) {
        this.contacts = selectcontacts;
    }

    final SelectContacts contacts;

    @Override
    public final void onClick(View temp) {
        Cursor cur = SelectContacts.getContactsAdapter(contacts).getCursor();
        String id = cur.getString(cur.getColumnIndexOrThrow("_id"));
        String name = cur.getString(cur.getColumnIndexOrThrow("display_name"));
        // For id "42" the target is the contacts URI with "/42" appended, so the update reaches
        // only that one contact.
        Uri contactSingleUri = Uri.withAppendedPath(SelectContacts.getContactsUri(), id);
        ContentValues values = new ContentValues();
        values.put("custom_ringtone", SelectContacts.getRingtoneUri(contacts).toString());
        this.contacts.getContentResolver().update(contactSingleUri, values, null, null);
        String msg = (new StringBuilder(String.valueOf(contacts.getString(R.string.message)))).append(" ").append(name).toString();
        Toast.makeText(contacts.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        contacts.finish();
    }
}
