/*
 * Sends the user to the app's store page and stops the rating prompt from coming back. If an
 * editor is present it sets the same "dontshowagain_new" flag as DontShowAgainClickListener and
 * commits it; then it opens a VIEW intent built from this package's name and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class RateMarketClickListener implements View.OnClickListener {
	final playbackActivity activity;
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	public RateMarketClickListener(playbackActivity owner, SharedPreferences.Editor editor, Dialog dialog) {
		this.activity = owner;
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.editor != null) {
			this.editor.putBoolean("dontshowagain_new", true);
			this.editor.commit();
		}
		// If no installed app handles the store scheme, startActivity throws
		// ActivityNotFoundException before the dialog is dismissed.
		this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName())));
		this.dialog.dismiss();
	}
}
