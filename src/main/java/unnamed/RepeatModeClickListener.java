/*
 * Passes the stored repeat setting, read from preferences under "repeatAction" with "repeatnorm"
 * when unset, to playbackActivity.cycleRepeatShuffle, which decides the next mode;
 * ShuffleModeClickListener uses the same method.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class RepeatModeClickListener implements View.OnClickListener {
	final playbackActivity activity;

	public RepeatModeClickListener(playbackActivity owner) {
		this.activity = owner;
	}


	@Override
	public final void onClick(View v) {
		SharedPreferences sharedPrefs = playbackActivity.getPrefs(this.activity);
		playbackActivity.cycleRepeatShuffle(this.activity, sharedPrefs.getString("repeatAction", "repeatnorm"));
	}
}
