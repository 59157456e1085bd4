package obsarix.mp3player.mp3cutter.ringtone.audio;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import obsarix.mp3player.mp3cutter.ringtone.common_class;

/**
 * One song of the media store. The play queue is saved with Gson, so it holds plain fields only;
 * the content URI is computed from the row id.
 */
public class AudioFile {

    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    private long id;
    private String artist;
    private String album;
    private long albumId;
    private int track;
    private String title;
    private long duration;
    private String data;
    private int year;

    public AudioFile(long id, String artist, String album, long albumId, int track, String title,
            long duration, String data, int year) {
        this.id = id;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.track = track;
        this.title = title;
        this.duration = duration;
        this.data = data;
        this.year = year;
    }

    public String getId() {
        return String.valueOf(id);
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getTrack() {
        return track;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public String getData() {
        return data;
    }

    public int getYear() {
        return year;
    }

    /** The media store row of this song. */
    public Uri getUri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The album's cover in the media store; null or FileNotFoundException when there is none. */
    private ParcelFileDescriptor openArt(Context context) throws FileNotFoundException {
        return context.getContentResolver()
                .openFileDescriptor(ContentUris.withAppendedId(ALBUM_ART, albumId), "r");
    }

    /** The album's cover scaled down near w x h, or null when the album has none. */
    public Bitmap getBitmapFromAlbumId(Context context, int w, int h) {
        try (ParcelFileDescriptor pfd = openArt(context)) {
            if (pfd == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            options.inSampleSize = common_class.calculateInSampleSize(options, w, h);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the media store holds a cover for this song's album. */
    public boolean isArtAvail(Context context) {
        try (ParcelFileDescriptor pfd = openArt(context)) {
            return pfd != null;
        } catch (Exception e) {
            return false;
        }
    }
}
