/*
 * Toggles the open-with player between playing and paused, then sets the button to the icon for
 * the opposite action.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.playerOpenWith;

// A click listener for the play and pause button.
public final class PlayPauseListener implements View.OnClickListener {
	final playerOpenWith activity;

	// Sets the data for the activity.
	public PlayPauseListener(playerOpenWith activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (playerOpenWith.getPlayer(activity) != null) {
			if (playerOpenWith.getPlayer(activity).isPlaying()) {
				playerOpenWith.getPlayer(activity).pause();
				playerOpenWith.getPlayButton(activity).setImageResource(R.drawable.btn_playback_play_f);
			} else {
				playerOpenWith.getPlayer(activity).start();
				playerOpenWith.getPlayButton(activity).setImageResource(R.drawable.btn_playback_pause_f);
				// Resuming restarts the progress updates, which end whenever the player is not
				// playing.
				activity.updateProgressBar();
			}
		}
	}
}
