/*
 * Keeps the player screen in step with the service each time it runs. It does nothing while the
 * activity is paused or no MDService exists. Otherwise it applies a refresh requested through
 * common_class.refreshneeded and moves the pager to the service's current song when they differ.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class PlaybackRefreshRunnable implements Runnable {
	final playbackActivity activity;

	public PlaybackRefreshRunnable(playbackActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void run() {
		if (!playbackActivity.isPaused(this.activity) && MDService.hasInstance()) {
			MDService service = MDService.get(this.activity);
			if (common_class.refreshneeded) {
				// The flag is cleared before updating, so one request gives exactly one refresh.
				common_class.refreshneeded = false;
				this.activity.updateSongInfo();
			}
			// Negative positions are skipped, so the pager is moved only to a valid index.
			int currentPosition = service.get_currentsong_position();
			// keep the pager on the song the service is playing without firing the page listener
			if ((currentPosition >= 0) && (playbackActivity.getPager(this.activity).getCurrentItem() != currentPosition)) {
				playbackActivity.getPager(this.activity).setOnPageChangeListener(null);
				playbackActivity.getPager(this.activity).setCurrentItem(currentPosition);
				// For example, with the pager on 2 and the service on 3, the pager jumps to 3 and
				// the song info and duration are redrawn for the new song.
				this.activity.updateSongInfo();
				playbackActivity.displayDurationOf(this.activity, MDService.get(this.activity).get_currentsong().getDuration());
				// The activity is set back as the listener, so swipes by the user are handled
				// again after the jump.
				playbackActivity.getPager(this.activity).setOnPageChangeListener(this.activity);
			}
		}
	}
}
