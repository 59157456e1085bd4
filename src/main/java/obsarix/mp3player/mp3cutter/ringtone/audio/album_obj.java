package obsarix.mp3player.mp3cutter.ringtone.audio;

import java.util.ArrayList;

/** An album or an artist: its name and its songs. */
public class album_obj {

    private String name;
    private ArrayList<AudioFile> songs;

    public album_obj(String name, ArrayList<AudioFile> songs) {
        this.name = name;
        this.songs = songs;
    }

    public String album_name() {
        return name;
    }

    /** The live list of songs. */
    public ArrayList<AudioFile> get_albums() {
        return songs;
    }
}
