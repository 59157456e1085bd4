package unnamed;

import java.util.Comparator;

import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;

/**
 * Orders albums by name with String.compareTo, which is case-sensitive, so "Zeta" sorts before
 * "alpha".
 */
final class AlbumNameComparator implements Comparator {
    final AlbumLoadTask owner;

    AlbumNameComparator(AlbumLoadTask o) {
        this.owner = o;
    }

    public final int compare(Object ob1, Object ob2) {
        album_obj aa = (album_obj) ob1;
        album_obj ba = (album_obj) ob2;
        return aa.album_name().compareTo(ba.album_name());
    }
}
