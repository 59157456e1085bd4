/*
 * Cancels the dialog when the negative button of the file delete confirmation is pressed, so
 * nothing is deleted.
 */
package unnamed;

import android.content.DialogInterface;

final class FileDeleteCancelListener implements DialogInterface.OnClickListener {
	final FileOptionsListener owner;

	FileDeleteCancelListener(FileOptionsListener fileOptionsListener) {
		owner = fileOptionsListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
