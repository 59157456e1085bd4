/*
 * Orders AudioFile entries by title using String.compareTo, which is case-sensitive, so "Zoo"
 * sorts before "apple".
 */
package unnamed;

import java.util.Comparator;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

final class TrackTitleComparator implements Comparator {
	TrackTitleComparator(TrackLoadTask trackLoadTask) {
		this.task = trackLoadTask;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		AudioFile track1 = ((AudioFile) lhs);
		AudioFile track2 = ((AudioFile) rhs);
		return (track1.getTitle()).compareTo(track2.getTitle());
	}

	final TrackLoadTask task;
}
