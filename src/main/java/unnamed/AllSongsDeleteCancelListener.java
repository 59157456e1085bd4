/*
 * Negative-button handler for the song delete confirmation: it only cancels the dialog and leaves
 * the file and both song lists untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class AllSongsDeleteCancelListener implements DialogInterface.OnClickListener {
	AllSongsDeleteCancelListener(SongPopupMenu popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final SongPopupMenu popup;
}
