/*
 * Shuts down the open-with player and closes its activity.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.playerOpenWith;

// A click listener for the stop button.
public final class StopClickListener implements View.OnClickListener {
	final playerOpenWith activity;

	// Sets the data for the activity.
	public StopClickListener(playerOpenWith activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Tracking is disabled and the pending progress update removed before the player is
		// released, so the updater cannot query a released player.
		playerOpenWith.setTrackingAllowed(false);
		if (playerOpenWith.getProgressHandler(activity) != null)
			playerOpenWith.getProgressHandler(activity).removeCallbacks(playerOpenWith.getProgressRunnable(activity));
		if (playerOpenWith.getPlayer(activity) != null) {
			playerOpenWith.getPlayer(activity).release();
			// clearPlayer follows release so that later null checks see no player.
			playerOpenWith.clearPlayer(activity);
		}
		activity.finish();
	}
}
