/*
 * Closes the rating prompt for now without writing preferences; it only sets the in-memory flag
 * common_class.showedrating, while the other two prompt buttons save "dontshowagain_new".
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class RatingDismissClickListener implements View.OnClickListener {
	final playbackActivity activity;
	private final Dialog dialog;

	public RatingDismissClickListener(playbackActivity owner, Dialog dialog) {
		this.activity = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		common_class.showedrating = true;
		this.dialog.dismiss();
	}
}
