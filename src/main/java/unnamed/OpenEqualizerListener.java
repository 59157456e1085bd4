/*
 * Starts EQActivity from the playback activity on each click of the attached view, passing no
 * extras and leaving the playback activity running beneath it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

// A click listener for opening the equalizer.
public final class OpenEqualizerListener implements View.OnClickListener {
	final playbackActivity activity;

	public OpenEqualizerListener(playbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, EQActivity.class);
		activity.startActivity(intent);
	}
}
