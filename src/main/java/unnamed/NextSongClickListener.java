/*
 * Skips to the next song by calling nextSong on MDService; updating the pager and song info is
 * left to PlaybackRefreshRunnable.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class NextSongClickListener implements View.OnClickListener {
	final playbackActivity activity;

	public NextSongClickListener(playbackActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View v) {
		MDService.get(this.activity).nextSong();
	}
}
