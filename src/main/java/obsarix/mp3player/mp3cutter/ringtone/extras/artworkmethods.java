package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;

/**
 * Drops an album's cached cover, in the media store and in the app, so a newly written one shows.
 */
public class artworkmethods {
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public static void deleteArtwork(Context context, int albumId) {
        context.getContentResolver().delete(ContentUris.withAppendedId(ALBUM_ART, albumId), null, null);
    }

    /** The album grid's cache exists only once that tab has been shown. */
    public static void clearAlbumArtCache() {
        if (adapter_album.mMemoryCache != null) {
            adapter_album.mMemoryCache.evictAll();
        }
    }
}
