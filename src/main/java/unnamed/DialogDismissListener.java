/*
 * Closes the delete-confirmation AlertDialog when its negative button is pressed and leaves the
 * file untouched. TrimmedTonesActionListener attaches it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(TrimmedTonesActionListener trimmedtonesactionlistener, AlertDialog alertdialog) {
		this.owner = trimmedtonesactionlistener;
		this.dialog = alertdialog;
	}

	final TrimmedTonesActionListener owner;
	private final AlertDialog dialog;

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Only the dialog closes; the list is not reloaded.
		this.dialog.dismiss();
	}
}
