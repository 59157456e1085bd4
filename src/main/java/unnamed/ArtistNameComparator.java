/*
 * Orders artist groups by album_name(), which holds the artist name here. It uses case-sensitive
 * String.compareTo, so names starting in uppercase come before lowercase ones.
 */
package unnamed;

import java.util.Comparator;

import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;

final class ArtistNameComparator implements Comparator {

	final ArtistLoadTask owner;

    ArtistNameComparator(ArtistLoadTask task) {
        this.owner = task;
    }

    public final int compare(Object first, Object second) {
        album_obj firstArtist = (album_obj) first;
        album_obj secondArtist = (album_obj) second;
        return firstArtist.album_name().compareTo(secondArtist.album_name());
    }
}
