package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.graphics.Bitmap;

/**
 * The tag values that common_class.updateMusicMetadata writes into one song's file. SongID is the
 * album id whose cached cover is dropped when Album_Art is given.
 */
public class MusicMetaData {
    public String New_Artist_Name;
    public String New_Album_Name;
    public String New_Title;
    public Bitmap Album_Art;
    public String SongPath;
    public int SongID;
    public int track;
    public int year;

    public MusicMetaData(String artist, String album, String title, Bitmap albumArt, String path,
            int songId, int track, int year) {
        this.New_Artist_Name = artist;
        this.New_Album_Name = album;
        this.New_Title = title;
        this.Album_Art = albumArt;
        this.SongPath = path;
        this.SongID = songId;
        this.track = track;
        this.year = year;
    }
}
