/*
 * Keeps its rows in SQLite and turns each URI into a table and row condition through Target;
 * insert, update and delete notify the URI's observers when they change rows, and the triggers
 * drop a playlist's members when the playlist or the song goes.
 */
package obsarix.mp3player.mp3cutter.ringtone.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the system media provider (authority "media"), on SQLite: MediaStore.Audio.Media,
 * the album art of each album (content://media/external/audio/albumart/ALBUM_ID, the art embedded
 * in its files), MediaStore.Audio.Playlists with their members, and MediaStore.Images.Media.
 * All files here live on the external storage, so the internal and external volumes name the same
 * tables. Rows get album_id by album name.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String AUDIO_COLUMNS = "a._data, a._display_name, a.title, a.artist, a.album, a.album_id, "
            + "a.track, a.year, a.duration, a.mime_type, a._size, a.is_music, a.is_ringtone, a.is_alarm, a.is_notification";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null database name gives an in-memory database, unlike the system provider's file on
        // disk, so every row lasts only as long as this provider.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " title TEXT, artist TEXT, album TEXT, album_id INTEGER, track INTEGER, year INTEGER,"
                        + " duration INTEGER, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                        + " is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER)");
                d.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                        + " date_added INTEGER, date_modified INTEGER)");
                d.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                        + " audio_id INTEGER, play_order INTEGER)");
                d.execSQL("CREATE VIEW members_view AS SELECT m._id AS _id, m.audio_id AS audio_id, m.playlist_id AS"
                        + " playlist_id, m.play_order AS play_order, " + AUDIO_COLUMNS
                        + " FROM members m JOIN audio a ON a._id = m.audio_id");
                d.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " title TEXT, mime_type TEXT, date_added INTEGER)");
                d.execSQL("CREATE TRIGGER audio_gone AFTER DELETE ON audio BEGIN"
                        + " DELETE FROM members WHERE audio_id = old._id; END");
                d.execSQL("CREATE TRIGGER playlist_gone AFTER DELETE ON playlists BEGIN"
                        + " DELETE FROM members WHERE playlist_id = old._id; END");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int from, int to) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** The table a URI names, its row condition and the values that condition takes. */
    private static final class Target {
        String table;
        String where;
        List<String> args = new ArrayList<>();

        Target(Uri uri, boolean read, String selection, String[] selectionArgs) {
            List<String> p = uri.getPathSegments(); // volume, audio|images, media|playlists, id, members, id
            if (p.size() < 3) throw new IllegalArgumentException("Unknown URI " + uri);
            boolean members = p.size() > 4 && "members".equals(p.get(4));
            // Only media, playlists and images resolve: audio URIs for albums, artists or genres,
            // which the system provider serves, throw here.
            table = "images".equals(p.get(1)) ? "images" : "media".equals(p.get(2)) ? "audio"
                    : "playlists".equals(p.get(2)) ? (members ? (read ? "members_view" : "members") : "playlists") : null;
            if (table == null) throw new IllegalArgumentException("Unknown URI " + uri);
            if (members) {
                where = "playlist_id = ?";
                args.add(p.get(3));
                if (p.size() > 5) {
                    where += " AND _id = ?";
                    args.add(p.get(5));
                }
            } else if (p.size() > 3) {
                where = "_id = ?";
                args.add(p.get(3));
            }
            if (selection != null) {
                where = where == null ? selection : where + " AND (" + selection + ")";
                if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
            }
        }

        String[] args() {
            return args.toArray(new String[0]);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = new Target(uri, true, selection, selectionArgs);
        Cursor c = db.query(t.table, projection, t.where, t.args(), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = new Target(uri, false, null, null);
        values = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        if (t.table.equals("members")) {
            values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        } else {
            values.put("date_added", now);
        }
        if (t.table.equals("audio") && !values.containsKey("album_id")) values.put("album_id", albumId(values));
        long id = db.insert(t.table, null, values);
        if (id < 0) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = new Target(uri, false, selection, selectionArgs);
        if (t.table.equals("audio") && values.containsKey("album") && !values.containsKey("album_id")) {
            values = new ContentValues(values);
            values.put("album_id", albumId(values));
        }
        int n = db.update(t.table, values, t.where, t.args());
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> p = uri.getPathSegments();
        if (p.size() == 4 && "albumart".equals(p.get(2))) { // the cached cover; the next read takes the tags' art
            return new File(getContext().getCacheDir(), "albumart" + p.get(3) + ".jpg").delete() ? 1 : 0;
        }
        Target t = new Target(uri, false, selection, selectionArgs);
        int n = db.delete(t.table, t.where, t.args());
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    /** The album_id of the songs already in the album of these values, else a new one. */
    private long albumId(ContentValues values) {
        String album = values.getAsString("album");
        if (album == null) {
            album = "<unknown>"; // as the system names a song's missing album
            values.put("album", album);
        }
        Cursor c = db.rawQuery("SELECT album_id FROM (SELECT album_id, 0 AS k FROM audio WHERE album IS ? UNION ALL"
                + " SELECT IFNULL(MAX(album_id), 0) + 1, 1 FROM audio) ORDER BY k LIMIT 1", new String[]{album});
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    /** Album art: the first picture embedded in a file of the album, written to a cache file. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> p = uri.getPathSegments();
        // Only album art opens here; the system provider also opens the files behind its media
        // URIs, which throw FileNotFoundException in this stub.
        if (p.size() != 4 || !"albumart".equals(p.get(2))) throw new FileNotFoundException(uri.toString());
        Cursor c = db.query("audio", new String[]{"_data"}, "album_id = ?", new String[]{p.get(3)}, null, null, "_data");
        byte[] data = null;
        while (data == null && c.moveToNext()) data = MediaScanner.artwork(new File(c.getString(0)));
        c.close();
        if (data == null) throw new FileNotFoundException("No album art for " + uri);
        File art = new File(getContext().getCacheDir(), "albumart" + p.get(3) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(art)) {
            out.write(data);
        } catch (java.io.IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The system provider answers a MIME type for its URIs; this stub gives null for every
        // one.
        return null;
    }
}
