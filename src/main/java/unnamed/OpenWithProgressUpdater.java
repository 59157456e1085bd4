/*
 * Updates the open-with player's progress bar once a second for as long as its MediaPlayer exists
 * and is playing.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.playerOpenWith;

// A Runnable for updating the progress bar.
public final class OpenWithProgressUpdater implements Runnable {
	final playerOpenWith player;

	public OpenWithProgressUpdater(playerOpenWith player) {
		this.player = player;
	}

	@Override
	public final void run() {
		// Once the player is gone or paused, the runnable stops reposting itself, so it must be
		// posted again to restart updates.
		if (playerOpenWith.getPlayer(player) != null && playerOpenWith.getPlayer(player).isPlaying()) {
			long total = playerOpenWith.getPlayer(player).getDuration();
			long current = playerOpenWith.getPlayer(player).getCurrentPosition();
			int progress = playerOpenWith.computeProgressPercent(current, total);
			playerOpenWith.getProgressBar(player).setProgress(progress);
			playerOpenWith.getProgressHandler(player).postDelayed(this, 1000); // Update progress every second.
		}
	}
}
