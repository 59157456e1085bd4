package unnamed;

import android.media.MediaPlayer;

import obsarix.mp3player.mp3cutter.ringtone.playerOpenWith;

// A prepared listener for the media player instance.
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final playerOpenWith activity;

	// Sets the data for the activity.
	public PreparedListener(playerOpenWith activity) {
		this.activity = activity;
	}

	/**
	 * Playback starts as soon as preparation ends, and tracking is allowed only from then on.
	 */
	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		playerOpenWith.getPlayer(activity).start();
		playerOpenWith.setTrackingAllowed(true);
	}
}
