package obsarix.mp3player.mp3cutter.ringtone.host;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.datatype.Artwork;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stands in for the system media scanner: a MEDIA_SCANNER_SCAN_FILE or MEDIA_MOUNTED broadcast for a
 * file or folder (file:// data) rescans it into the media store stand-in between a
 * MEDIA_SCANNER_STARTED and a MEDIA_SCANNER_FINISHED broadcast. Tags are read with jaudiotagger;
 * rows whose file is gone are removed.
 */
public class MediaScanner extends BroadcastReceiver {
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED, data));
        scan(context, new File(data.getPath()));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, data));
    }

    /** Brings the rows of a file, or of every file under a folder, in line with the files. */
    public static void scan(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        String path = file.getAbsolutePath();
        Cursor c = resolver.query(AUDIO, new String[]{"_id", "_data"}, "_data = ? OR _data LIKE ?",
                new String[]{path, path + "/%"}, null);
        while (c.moveToNext()) {
            if (!new File(c.getString(1)).isFile()) resolver.delete(AUDIO, "_id = ?", new String[]{c.getString(0)});
        }
        c.close();
        add(resolver, file);
    }

    private static void add(ContentResolver resolver, File file) {
        File[] children = file.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) add(resolver, child);
            return;
        }
        ContentValues values = read(file);
        if (values != null && resolver.update(AUDIO, values, "_data = ?", new String[]{file.getAbsolutePath()}) == 0) {
            resolver.insert(AUDIO, values);
        }
    }

    /** The media store row of an audio file, or null if jaudiotagger can't read it as audio. */
    private static ContentValues read(File file) {
        org.jaudiotagger.audio.AudioFile audio;
        try {
            audio = AudioFileIO.read(file);
        } catch (Exception e) {
            return null;
        }
        Tag tag = audio.getTag();
        String name = file.getName();
        String lower = file.getAbsolutePath().toLowerCase(Locale.ROOT);
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", text(tag, FieldKey.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name));
        v.put("artist", text(tag, FieldKey.ARTIST, MediaStore.UNKNOWN_STRING));
        v.put("album", text(tag, FieldKey.ALBUM, file.getParentFile().getName()));
        v.put("track", number(text(tag, FieldKey.TRACK, "0")));
        v.put("year", number(text(tag, FieldKey.YEAR, "0")));
        v.put("duration", duration(audio.getAudioHeader()));
        v.put("mime_type", name.toLowerCase(Locale.ROOT).endsWith(".mp3") ? "audio/mpeg"
                : "audio/" + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        v.put("_size", file.length());
        v.put("date_modified", file.lastModified() / 1000);
        boolean ringtone = lower.contains("/ringtones/"), alarm = lower.contains("/alarms/"),
                notification = lower.contains("/notifications/");
        v.put("is_ringtone", ringtone);
        v.put("is_alarm", alarm);
        v.put("is_notification", notification);
        v.put("is_music", !ringtone && !alarm && !notification);
        return v;
    }

    private static String text(Tag tag, FieldKey key, String otherwise) {
        String s = null;
        try {
            s = tag == null ? null : tag.getFirst(key);
        } catch (RuntimeException ignored) {
        }
        return s == null || s.trim().isEmpty() ? otherwise : s.trim();
    }

    /** The leading number of "7", "7/12" or "2003-05-01"; 0 if none. */
    private static int number(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)) && n < 100000; i++) n = n * 10 + s.charAt(i) - '0';
        return n;
    }

    private static long duration(AudioHeader header) {
        return header instanceof MP3AudioHeader ? Math.round(((MP3AudioHeader) header).getPreciseTrackLength() * 1000)
                : header.getTrackLength() * 1000L;
    }

    /** The duration of an audio file in milliseconds, or -1 if it can't be read. */
    public static long duration(File file) {
        try {
            return duration(AudioFileIO.read(file).getAudioHeader());
        } catch (Exception e) {
            return -1;
        }
    }

    /** The bytes of the first picture embedded in an audio file, or null. */
    static byte[] artwork(File file) {
        try {
            Tag tag = AudioFileIO.read(file).getTag();
            Artwork art = tag == null ? null : tag.getFirstArtwork();
            return art == null ? null : art.getBinaryData();
        } catch (Exception e) {
            return null;
        }
    }
}
