package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.SelectContacts;

/**
 * Binds the ringtone and star indicators. Any other column falls back to the default binding.
 */
public final class ContactViewBinder implements SimpleCursorAdapter.ViewBinder {
    public ContactViewBinder(SelectContacts selectcontacts) {
        this.contacts = selectcontacts;
    }
    final SelectContacts contacts;

    @Override
    public final boolean setViewValue(View view, Cursor cursor, int col) {
        boolean done;
        String s = cursor.getColumnName(col);
        String s1 = cursor.getString(col);
        done = true;
        // Shown for any non-empty ringtone value.
        if (s.equals("custom_ringtone")) {
            if (s1 != null && s1.length() > 0) {
                view.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the space so rows stay aligned.
                view.setVisibility(View.INVISIBLE);
            }
        }
        else if (s.equals("starred")) {
            // Only the exact value "1" counts as starred.
            if (s1 != null && s1.equals("1")) {
                view.setVisibility(View.VISIBLE);
            }
            else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            // Returning false lets SimpleCursorAdapter bind this column itself.
            done = false;
        }
        return done;
    }
}
