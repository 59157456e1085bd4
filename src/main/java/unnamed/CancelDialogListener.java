package unnamed;

import android.content.DialogInterface;

// A listener for the cancel option in a menu item.
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final MoreMenuItemClickListener owner;

    // Stores the owning listener.
    CancelDialogListener(MoreMenuItemClickListener owner) {
	this.owner = owner;
    }

    /**
     * Only cancels the dialog. The owner reference is not used here.
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
	dialog.cancel();
    }
}
