/*
 * An in-memory SQLite contacts table; queries and updates on contacts/<id> add an _id condition in
 * front of the caller's selection.
 */
package obsarix.mp3player.mp3cutter.ringtone.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the contacts provider (authority com.android.contacts), on SQLite: the contacts
 * (content://com.android.contacts/contacts[/ID]) with _id, display_name, custom_ringtone and starred,
 * to query and update. A test adds contacts with {@link #add}.
 */
public class ContactsProvider extends ContentProvider {
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                + " custom_ringtone TEXT, starred INTEGER DEFAULT 0)");
        return true;
    }

    /** Adds a contact to the provider installed by Host.install(); returns its _id. */
    public static long add(String displayName, boolean starred) {
        ContentValues values = new ContentValues();
        values.put("display_name", displayName);
        values.put("starred", starred);
        return db.insert("contacts", null, values);
    }

    /** The row condition of a contacts URI and a selection: {where, args...}. */
    private static String[] where(Uri uri, String selection, String[] selectionArgs) {
        List<String> w = new ArrayList<>();
        w.add(selection);
        if (selectionArgs != null) w.addAll(Arrays.asList(selectionArgs));
        if (uri.getPathSegments().size() > 1) {
            w.set(0, "_id = ?" + (selection == null ? "" : " AND (" + selection + ")"));
            w.add(1, uri.getLastPathSegment());
        }
        return w.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] w = where(uri, selection, selectionArgs);
        Cursor c = db.query("contacts", projection, w[0], Arrays.copyOfRange(w, 1, w.length), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] w = where(uri, selection, selectionArgs);
        int n = db.update("contacts", values, w[0], Arrays.copyOfRange(w, 1, w.length));
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Contacts are added with ContactsProvider.add");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws in this stub, unlike the real contacts provider, which deletes contacts.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Null in this stub, whereas the real contacts provider reports a contact MIME type.
        return null;
    }
}
