/*
 * Orders album_obj items by album_name() using String.compareTo, which is case-sensitive, so "Zoo"
 * sorts before "abc". Any other element type fails the cast with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;

final class AlbumNameComparator implements Comparator {
    final AlbumLoadTask owner;

    AlbumNameComparator(AlbumLoadTask task) {
        this.owner = task;
    }

    public final int compare(Object first, Object second) {
        album_obj firstAlbum = (album_obj) first;
        album_obj secondAlbum = (album_obj) second;
        return firstAlbum.album_name().compareTo(secondAlbum.album_name());
    }
}
