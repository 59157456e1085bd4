/*
 * Passes the stored shuffle setting, read under the key "shufleAction" with "shuflenorm" when
 * unset, spelled exactly as stored, to playbackActivity.cycleRepeatShuffle, the same method
 * RepeatModeClickListener uses.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class ShuffleModeClickListener implements View.OnClickListener {
	final playbackActivity activity;

	public ShuffleModeClickListener(playbackActivity owner) {
		this.activity = owner;
	}


	@Override
	public final void onClick(View v) {
		SharedPreferences sharedPrefs = playbackActivity.getPrefs(this.activity);
		playbackActivity.cycleRepeatShuffle(this.activity, sharedPrefs.getString("shufleAction", "shuflenorm"));
	}
}
