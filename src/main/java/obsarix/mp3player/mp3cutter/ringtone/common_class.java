/*
 * Static helpers shared across the player: MediaStore lookups that turn a cursor row into an
 * AudioFile, playlist member listing and a playlist chooser dialog, bitmap sizing and a drawn
 * placeholder cover, file-type checks, and tag rewriting through jaudiotagger. The two path
 * lookups, the id lookup and allSongsByPlayList read the same nine columns in one order, which
 * must line up with the AudioFile constructor arguments. Public static fields hold process-wide
 * state; add_to_playlist fills playlistIds, and the other fields are plain flags and values set
 * and read elsewhere.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;
import obsarix.mp3player.mp3cutter.ringtone.extras.MusicMetaData;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;
import obsarix.mp3player.mp3cutter.ringtone.extras.artworkmethods;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.datatype.Artwork;

import unnamed.PlaylistDialogClickListener;

public class common_class {

    /**
     * Index 0 is left null; entry i+1 holds the id of the playlist shown at dialog position i+1.
     */
    public static Long[] playlistIds = null;
    public static String currentsongpath = "";
    public static album_obj temp_album_obj;
    public static String changedAlbumId = "";

    public static Bitmap largepic = null;
    public static Bitmap smalpic = null;

    public static Boolean refreshneeded = false;
    public static Boolean refreshneededforlib = false;
    public static Boolean refreshneededforalbumfragment = false;
    public static Boolean refreshPlaybackactiviy = false;
    public static Boolean showedrating = false;
    public static Boolean filedeletedformainactivity = false;
    public static Boolean filedeletedfortracks = false;

    /**
     * Matched case-insensitively against the end of the file name, so ".mid" files do not match
     * ".midi".
     */
    private static String[] supportedExtensions = new String[]{".mp3", ".aac", ".wav", ".midi"};

    /**
     * Only the row whose DATA equals path matches. Returns null when nothing matches.
     */
    public static AudioFile getAudioFileByPath(Context context, String path) {
        Uri songsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columnsToReturn = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.YEAR};

        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {path};
        String songSortOrder = MediaStore.Audio.Media.DATA;

        ContentResolver resolver = context.getContentResolver();
        // Sorted by DATA; only the first row is read, so if several rows share the path, the first
        // in that order is returned.
        Cursor mSongCursor = resolver.query(songsUri, columnsToReturn,
                selection, selectionArgs, songSortOrder);

        AudioFile audioFile = null;
        if (mSongCursor != null && mSongCursor.moveToFirst()) {
            audioFile = new AudioFile(mSongCursor.getLong(0),
                    mSongCursor.getString(1), mSongCursor.getString(2),
                    mSongCursor.getLong(3), mSongCursor.getInt(4),
                    mSongCursor.getString(5), mSongCursor.getLong(6),
                    mSongCursor.getString(7), mSongCursor.getInt(8));
        }
        // Closed on both paths, including when the query matched nothing.
        if (mSongCursor != null) mSongCursor.close();
        return audioFile;
    }

    /**
     * Only paths equal to path match. Returns null when the cursor is null or empty.
     */
    static AudioFile queryAudioFileByPath(String path,
                                          ContentResolver musicResolver) {
        Log.d("aby", "Loading file " + path);
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.d("aby", "videosUri = " + audioUri.toString());

        // Literal column names equal to the MediaStore constants used in getAudioFileByPath, in
        // the same order. No sort order is given, so with duplicate paths the row used is
        // whichever the provider returns first.
        String[] projection = new String[]{"_id", "artist", "album",
                "album_id", "track", "title", "duration", "_data", "year"};
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = {path};
        Cursor founds = musicResolver.query(audioUri, projection, selection,
                selectionArgs, null);
        AudioFile found = null;
        if (founds != null && founds.moveToFirst()) {
            long id = founds.getLong(0);
            String artist = founds.getString(1);
            String album = founds.getString(2);
            long albumId = founds.getLong(3);
            int track = founds.getInt(4);
            String name = founds.getString(5);
            long duration = founds.getLong(6);
            String _path = founds.getString(7);
            int year = founds.getInt(8);
            found = new AudioFile(id, artist, album, albumId, track,
                    name, duration, _path, year);
        }
        if (founds != null) founds.close();
        return found;
    }

    public static String filenameFromPath(String path) {
        String filename = "";
        try {
            // lastIndexOf gives -1 when there is no slash, so the whole string comes back.
            // "/music/a.mp3" gives "a.mp3", a trailing slash gives an empty name, and a null path
            // is caught and gives "".
            filename = path.substring(path.lastIndexOf('/') + 1, path.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename;
    }

    static AudioFile queryAudioFileById(String id,
                                        ContentResolver musicResolver) {
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id", "artist", "album",
                "album_id", "track", "title", "duration", "_data", "year"};
        // The id is bound as a selection argument; only the first matching row is used, and null
        // comes back when nothing matches.
        String selection = MediaStore.Audio.Media._ID + "= ?";
        String[] selectionArgs = {id};
        Cursor founds = musicResolver.query(audioUri, projection, selection,
                selectionArgs, null);
        AudioFile found = null;
        if (founds != null && founds.moveToFirst()) {
            long _id = founds.getLong(0);
            String artist = founds.getString(1);
            String album = founds.getString(2);
            long albumId = founds.getLong(3);
            int track = founds.getInt(4);
            String name = founds.getString(5);
            long duration = founds.getLong(6);
            String path = founds.getString(7);
            int year = founds.getInt(8);
            found = new AudioFile(_id, artist, album, albumId, track,
                    name, duration, path, year);
        }
        if (founds != null) founds.close();
        return found;
    }

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            // Returns null when the provider gives no cursor or no rows. getColumnIndexOrThrow
            // throws IllegalArgumentException if there is no DATA column, and the finally block
            // closes the cursor on every exit.
            if (cursor == null) {
                return null;
            }
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Reads outHeight/outWidth, so options must already hold decoded bounds. Example:
        // 4000x3000 with 500x500 requested halves to 2000x1500. The loop doubles at 1 and at 2,
        // then stops at 4 because 2000/4 = 500 is not above 500, giving a 1000x750 decode.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap generateDefaultimage(Context context, int intWidth, int intHeight) {
        final Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;
        // Sizes are taken in dp and converted to pixels with the screen density; the drawing is
        // laid out on a square whose side is the smaller dimension.
        int width = (int) (intWidth * density);
        int height = (int) (intHeight * density);
        final int size = Math.min(width, height);
        int lineWidth = size / 8;
        // create an empty mutable bitmap
        Bitmap bmp = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // create a shader
        int startColor = 0xff646464; // gray
        int endColor = 0xff464646; // dark gray
        Shader shader = new LinearGradient(size, 0, 0, size, startColor, endColor,
                Shader.TileMode.CLAMP);
        RectF artRect = new RectF(lineWidth, 0f, size - lineWidth, (float) size);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // act on the bitmap using a new canvas
        Canvas cnv = new Canvas(bmp);
        // Canvas transforms accumulate. After the rotation, each translate and scale applies on
        // top of the earlier ones, so the black oval is a third the size of the gradient oval and
        // the last oval a third of that, each shifted further in.
        cnv.rotate(-45, size / 2, size / 2);
        paint.setShader(shader);
        cnv.translate(size / 20, size / 20);
        cnv.scale(0.9f, 0.9f);
        cnv.drawOval(artRect, paint);
        // Clearing the shader lets the plain black color take effect for the middle oval; the
        // shader is set again for the last oval.
        paint.setShader(null);
        paint.setColor(Color.BLACK);
        cnv.translate(size / 3, size / 3);
        cnv.scale(0.333f, 0.333f);
        cnv.drawOval(artRect, paint);
        paint.setShader(shader);
        cnv.translate(size / 3, size / 3);
        cnv.scale(0.333f, 0.333f);
        cnv.drawOval(artRect, paint);
        return bmp;
    }

    public static ArrayList<AudioFile> allSongsByPlayList(Activity act, Long id) {
        Cursor playlistCursor = PlaylistUtil.buildPlaylistQuery(
                act.getContentResolver(), id, null);
        ArrayList<AudioFile> mediaFiles = new ArrayList<AudioFile>();
        Cursor mSongCursor;
        if (playlistCursor != null && playlistCursor.moveToFirst()) {
            String[] mAudioFileProjection = {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.YEAR};
            String query;
            int count = playlistCursor.getCount();
            // Runs one MediaStore query per playlist row, in the playlist cursor's order, so cost
            // grows with playlist length.
            for (int i = 0; i < count; i++) {
                // Column 3 of the playlist cursor is taken as the audio _id. IS_MUSIC keeps only
                // rows flagged as music, so other members are skipped.
                query = "_id= '" + String.valueOf(playlistCursor.getLong(3))
                        + "'AND IS_MUSIC";
                mSongCursor = act.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        mAudioFileProjection, query, null, null);
                if (mSongCursor != null) {
                    while (mSongCursor.moveToNext()) {
                        mediaFiles.add(new AudioFile(mSongCursor.getLong(0),
                                mSongCursor.getString(1), mSongCursor
                                .getString(2), mSongCursor.getLong(3),
                                mSongCursor.getInt(4), mSongCursor
                                .getString(5), mSongCursor.getLong(6),
                                mSongCursor.getString(7), mSongCursor
                                .getInt(8)));
                    }
                }
                mSongCursor.close();
                playlistCursor.moveToNext();
            }
            playlistCursor.close();
        }
        return mediaFiles;
    }

    public static void add_to_playlist(final Activity act, final int[] audiolist) {
        String[] playlistNames;
        Cursor cursor = PlaylistUtil.queryPlaylists(act.getContentResolver());
        if (cursor != null) {
            // One extra slot lets position 0 hold the fixed first entry and puts each playlist at
            // i+1, so adapter positions match playlistIds indices.
            playlistNames = new String[cursor.getCount() + 1];
            playlistIds = new Long[cursor.getCount() + 1];
            int i = 0, len = cursor.getCount();
            for (; i != len; i++) {
                cursor.moveToPosition(i);
                long id = cursor.getLong(0);
                playlistNames[i + 1] = cursor.getString(1);
                playlistIds[i + 1] = id;
            }
            cursor.close();
        } else
            playlistNames = new String[1];
        // When the playlist query returns no cursor, only this fixed entry is listed and
        // playlistIds keeps whatever it held before.
        playlistNames[0] = act.getString(R.string.folder_button_text);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(act,
                android.R.layout.select_dialog_item, playlistNames);

        AlertDialog.Builder dialog = new AlertDialog.Builder(act);
        dialog.setTitle(R.string.add_to_playlist);
        // Clicks on dialog rows go to PlaylistDialogClickListener, built with the activity and the
        // audio ids passed in.
        dialog.setAdapter(adapter, new PlaylistDialogClickListener(act,
                audiolist));
        AlertDialog playlistDialog = dialog.create();
        playlistDialog.show();

    }

    public static Boolean isSupportedFile(File file) {
        for (String extension : supportedExtensions) {
            // Lower-cases with the default locale, so "SONG.MP3" matches ".mp3".
            if (file.getName()
                    .toLowerCase(Locale.getDefault()).endsWith(extension)) {
                return true;
            }
        }

        return false;
    }

    public static Boolean isMp3(String path) {

        return path.toLowerCase(Locale.getDefault()).endsWith(".mp3");
    }

    public static void updateMusicMetadata(Context context, MusicMetaData data) {
        // Null data, or a null or empty SongPath, leaves the file untouched.
        if (data == null || data.SongPath == null || "".equals(data.SongPath)) {
            return;
        }

        // Create a File object from file path
        File oldFile = new File(data.SongPath);

        try {
            org.jaudiotagger.audio.AudioFile audioFile = null;
            try {
                // Any read failure is printed and leaves audioFile null.
                audioFile = AudioFileIO.read(oldFile);
            } catch (CannotReadException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TagException e) {
                e.printStackTrace();
            } catch (ReadOnlyFileException e) {
                e.printStackTrace();
            } catch (InvalidAudioFrameException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Get the tag or create a default one
            Tag mp3Tag = null;
            if (audioFile != null) {
                // Creates and attaches a default tag when the file has none, so getTag returns a
                // tag to fill.
                audioFile.getTagOrCreateAndSetDefault();
                mp3Tag = audioFile.getTag();

                // Sets a process-wide jaudiotagger option, which stays in effect for later reads
                // and writes as well.
                TagOptionSingleton.getInstance().setAndroid(true);
            }


            // Set new field data
            mp3Tag.setField(FieldKey.TITLE, data.New_Title);
            mp3Tag.setField(FieldKey.ARTIST, data.New_Artist_Name);
            mp3Tag.setField(FieldKey.ALBUM, data.New_Album_Name);

            // Set year if valid
            if ((data.year > 999) && (data.year < 10000)) {
                // Only four-digit years, 1000 to 9999, are written; 0 or 99 leave the existing
                // year as it is.
                mp3Tag.setField(FieldKey.YEAR, String.valueOf(data.year));
            }

            // Set track if non-zero
            if (data.track > 0) {
                // Zero or a negative value leaves the existing track number unchanged.
                mp3Tag.setField(FieldKey.TRACK, String.valueOf(data.track));
            }

            // Create album art
            if (data.Album_Art != null) {
                Artwork artwork = new Artwork();
                java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
                // The bitmap is encoded as JPEG at quality 100 and stored with the matching MIME
                // type.
                data.Album_Art.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
                artwork.setBinaryData(jpeg.toByteArray());
                artwork.setMimeType("image/jpeg");
                try {
                    // Delete existing album art
                    if (mp3Tag.getArtworkList() != null) {
                        // Existing artwork is removed first so the new image replaces it rather
                        // than sitting beside it. A failure here is printed, and the new image is
                        // still set.
                        mp3Tag.deleteArtworkField();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp3Tag.setField(artwork);
            }

            //Update the metadata
            AudioFileIO.write(audioFile);

            // Runs only after the write succeeds and new art was set: the song's stored artwork is
            // removed through artworkmethods and its cache cleared. A negative SongID skips this
            // step.
            if (data.Album_Art != null) {
                if (data.SongID >= 0) {
                    artworkmethods.deleteArtwork(context, data.SongID);
                    artworkmethods.clearAlbumArtCache();
                }
            }
        } catch (Exception e) {
            // Any failure in the whole update, including the write, is printed with the save-error
            // string to standard output instead of being thrown to the caller.
            e.printStackTrace();
            System.out.println(context.getResources().getString(R.string.file_save_error));
        }
    }

}
