/*
 * A list that starts with just the given song, so passing it to the player makes that song index
 * 0.
 */
package unnamed;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

final class PlaySingleSongList extends ArrayList<AudioFile> {
    final SongMenuItemClickListener menuItemListener;

    PlaySingleSongList(SongMenuItemClickListener listener, AudioFile song) {
        super();
        this.menuItemListener = listener;
        this.add(song);
    }
}
