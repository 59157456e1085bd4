/*
 * Reads the "uri" extra into ringtoneUri, queries all contacts sorted by display name, and binds
 * each row's name, ringtone and starred columns through a SimpleCursorAdapter and
 * ContactViewBinder. Row taps go to ContactItemClickListener. The yes button of the confirmation
 * dialog gets a listener built with this activity. The static getters expose the adapter, the
 * contacts URI and ringtoneUri to those listeners.
 */
package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import unnamed.AssignContactClickListener;
import unnamed.ContactItemClickListener;
import unnamed.ContactViewBinder;
import unnamed.DismissClickListener;
import unnamed.FinishAnimClickListener;

/**
 * Lists the contacts (name, ringtone mark, star) and gives the tone from the extra "uri" to the one
 * the user picks and confirms.
 */
public class SelectContacts extends Activity {

    /**
     * Both are set in onCreate and stay null until then, so the static getters are only meaningful
     * after it runs.
     */
    private SimpleCursorAdapter contactsAdapter;
    private Uri ringtoneUri;

    public static SimpleCursorAdapter getContactsAdapter(SelectContacts contacts) {
        return contacts.contactsAdapter;
    }

    public static Uri getContactsUri() {
        return ContactsContract.Contacts.CONTENT_URI;
    }

    public static Uri getRingtoneUri(SelectContacts contacts) {
        return contacts.ringtoneUri;
    }

    /** Asks whether to give the tone to the contact the adapter's cursor is on (the tapped row). */
    public static void onContactClicked(SelectContacts contacts) {
        Dialog dialog = new Dialog(contacts);
        dialog.setContentView(R.layout.assign_confirm);
        dialog.setTitle(R.string.tones_assign_confirm);
        dialog.findViewById(R.id.btn_dialog_yes).setOnClickListener(new AssignContactClickListener(contacts));
        dialog.findViewById(R.id.btn_dialog_no).setOnClickListener(new DismissClickListener(contacts, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_contacts);
        // The starting intent must carry a "uri" string extra; the parsed Uri is kept for the
        // assignment made after the user confirms.
        ringtoneUri = Uri.parse(getIntent().getExtras().getString("uri"));
        findViewById(R.id.select_contacts_back).setOnClickListener(new FinishAnimClickListener(this));
        // "_id" is in the projection because a CursorAdapter needs that column. A null selection
        // returns every contact, and the rows are ordered by display_name.
        Cursor cursor = getContentResolver().query(getContactsUri(),
                new String[]{"_id", "display_name", "custom_ringtone", "starred"}, null, null, "display_name");
        // The from and to arrays pair by index: display_name goes to row_display_name,
        // custom_ringtone to row_ringtone, and starred to row_starred.
        contactsAdapter = new SimpleCursorAdapter(this, R.layout.row_contactsedit, cursor,
                new String[]{"display_name", "custom_ringtone", "starred"},
                new int[]{R.id.row_display_name, R.id.row_ringtone, R.id.row_starred});
        // SimpleCursorAdapter asks the binder first for each column, and falls back to its default
        // text or image binding wherever the binder returns false.
        contactsAdapter.setViewBinder(new ContactViewBinder(this));
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(contactsAdapter);
        list.setOnItemClickListener(new ContactItemClickListener(this));
    }
}
