/*
 * Wraps one AudioFile in a list so that a single chosen file can be given to MDService.setAllSongs
 * and played at index 0.
 */
package unnamed;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

@SuppressWarnings("serial")
final class SingleSongList extends ArrayList<AudioFile> {
	final FileOptionsListener owner;

	SingleSongList(FileOptionsListener fileOptionsListener,AudioFile audioFile) {
		owner = fileOptionsListener;
		add(audioFile);
	}
}
