/*
 * Cancels the dialog from the negative button of the set-as-ringtone confirmation, leaving the
 * ringtone as it was.
 */
package unnamed;

import android.content.DialogInterface;

final class FileDialogCancelListener implements DialogInterface.OnClickListener {
	final FileOptionsListener owner;

	FileDialogCancelListener(FileOptionsListener fileOptionsListener) {
		owner = fileOptionsListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
