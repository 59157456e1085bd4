/*
 * Handles the No button of a row's delete dialog by dismissing the dialog passed in at
 * construction; the file is left untouched.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class TrimmedDeleteCancelListener implements DialogInterface.OnClickListener {
	final ActionClickHandler handler;
	private final AlertDialog deleteDialog;

	TrimmedDeleteCancelListener(ActionClickHandler handler, AlertDialog deleteDialog) {
		this.handler = handler;
		this.deleteDialog = deleteDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.deleteDialog.dismiss();
	}
}
