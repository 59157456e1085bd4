/*
 * Toggles playback through MDService.playPause, whose result is the new playing state. Stopping
 * hides the notification; starting refreshes it and restarts progress updates on the player. The
 * play button image is then set to match. Other code clicks this button to pause, so those pauses
 * get the same side effects.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
	final playbackActivity activity;

	public PlayPauseClickListener(playbackActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View v) {
		MDService service = MDService.get(this.activity);
		Boolean isPlaying = service.playPause();
		if (!isPlaying) {
			service.stopnotification();
		} else {
			service.update_notification();
			playbackActivity.updateProgressOf(this.activity);
		}
		playbackActivity.getPlayButton().setImageResource(isPlaying ? 2130837554 : 2130837556);
	}
}
