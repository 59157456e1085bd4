/*
 * Binds the two indicator icons in each contacts row. The custom_ringtone icon shows when the
 * contact has any ringtone set, and the starred icon shows when that column's value is "1".
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.SelectContacts;

public final class ContactViewBinder implements SimpleCursorAdapter.ViewBinder {
    public ContactViewBinder(SelectContacts selectcontacts) {
        this.contacts = selectcontacts;
    }
    final SelectContacts contacts;

    @Override
    public final boolean setViewValue(View view, Cursor cursor, int col) {
        boolean done;
        String column = cursor.getColumnName(col);
        String value = cursor.getString(col);
        // Returning true tells SimpleCursorAdapter that this view is handled. Any other column
        // falls through to false, so the adapter binds it the default way.
        done = true;
        if (column.equals("custom_ringtone")) {
            if (value != null && value.length() > 0) {
                view.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the space so rows stay aligned.
                view.setVisibility(View.INVISIBLE);
            }
        }
        else if (column.equals("starred")) {
            // A null or "0" starred value hides the star but keeps its space in the row.
            if (value != null && value.equals("1")) {
                view.setVisibility(View.VISIBLE);
            }
            else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            done = false;
        }
        return done;
    }
}
