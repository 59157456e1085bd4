/*
 * Leaves the player for the main screen: it starts MainActivity and then finishes this activity,
 * so the player is not left in the back stack under the main screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class OpenMainClickListener implements View.OnClickListener {
	final playbackActivity activity;

	public OpenMainClickListener(playbackActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity, MainActivity.class));
		this.activity.finish();
	}
}
