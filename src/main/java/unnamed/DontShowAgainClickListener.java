/*
 * Records in the given preferences editor that the prompt should not be shown again, then closes
 * the dialog. A null editor skips the write but the dialog is still dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class DontShowAgainClickListener implements View.OnClickListener {
	final playbackActivity activity;
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	public DontShowAgainClickListener(playbackActivity owner, SharedPreferences.Editor editor, Dialog dialog) {
		this.activity = owner;
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.editor != null) {
			this.editor.putBoolean("dontshowagain_new", true);
			// commit writes synchronously, so the flag is saved before the dialog goes away.
			this.editor.commit();
		}
		this.dialog.dismiss();
	}
}
