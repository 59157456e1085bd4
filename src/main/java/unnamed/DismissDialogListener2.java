package unnamed;

import android.content.DialogInterface;

// A click listener for dismissing a dialog.
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MoreMenuItemClickListener owner;

    // Stores the owning listener.
    DismissDialogListener2(MoreMenuItemClickListener owner) {
	this.owner = owner;
    }

    /**
     * Only cancels the dialog. The owner reference is not used here.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
    }
}
