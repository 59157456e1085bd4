package obsarix.mp3player.mp3cutter.ringtone.audio;

/** A playlist of the media store: its id and name. */
public class playlistobj {

    private long id;
    private String name;

    public playlistobj() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
