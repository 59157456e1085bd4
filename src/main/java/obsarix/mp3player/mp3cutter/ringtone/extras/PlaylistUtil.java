package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Reads and writes the playlists of the media store (MediaStore.Audio.Playlists and their
 * members).
 */
public class PlaylistUtil {

    /** All playlists sorted by name: column 0 is the id, column 1 the name. */
    public static Cursor queryPlaylists(ContentResolver resolver) {
        String[] projection = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
        return resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Audio.Playlists.DEFAULT_SORT_ORDER);
    }

    /** The members of a playlist in play order; column 3 is the song's audio id. */
    public static Cursor buildPlaylistQuery(ContentResolver resolver, long id, String selection) {
        String[] projection = {MediaStore.Audio.Playlists.Members._ID,
                MediaStore.Audio.Playlists.Members.PLAYLIST_ID,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER,
                MediaStore.Audio.Playlists.Members.AUDIO_ID};
        return resolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                projection, selection, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
    }

    /** The id of the playlist with this name, or -1 when there is none. */
    public static long getPlaylist(ContentResolver resolver, String name) {
        long id = -1;
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID},
                MediaStore.Audio.Playlists.NAME + "=?", new String[]{name}, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                id = cursor.getLong(0);
            cursor.close();
        }
        return id;
    }

    /**
     * Creates a playlist of this name and returns its id. A playlist that already has the name is
     * overwritten: it keeps its id and loses its songs.
     */
    public static long createPlaylist(ContentResolver resolver, String name) {
        long id = getPlaylist(resolver, name);
        if (id == -1) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.NAME, name);
            Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
            id = ContentUris.parseId(uri);
        } else {
            resolver.delete(MediaStore.Audio.Playlists.Members.getContentUri("external", id), null, null);
        }
        return id;
    }

    /** Appends the songs to the end of the playlist, in the given order. */
    public static void addToPlaylist(ContentResolver resolver, int[] songIds, long playlistId) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        int order = 0;
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER},
                null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        if (cursor != null) {
            if (cursor.moveToLast())
                order = cursor.getInt(0) + 1;
            cursor.close();
        }
        ContentValues[] values = new ContentValues[songIds.length];
        for (int i = 0; i < songIds.length; i++) {
            values[i] = new ContentValues();
            values[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songIds[i]);
            values[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order + i);
        }
        resolver.bulkInsert(uri, values);
    }

    public static void deletePlaylist(ContentResolver resolver, long id) {
        resolver.delete(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, id), null, null);
    }

    /** Renames the playlist; another playlist that has the new name is deleted (overwritten). */
    public static void renamePlaylist(ContentResolver resolver, long id, String name) {
        long existing = getPlaylist(resolver, name);
        if (existing != -1 && existing != id)
            deletePlaylist(resolver, existing);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        resolver.update(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, id), values, null, null);
    }
}
