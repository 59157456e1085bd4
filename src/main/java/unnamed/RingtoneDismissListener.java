package unnamed;

import android.content.DialogInterface;

// A click listener for dismissing a dialog.
final class RingtoneDismissListener implements DialogInterface.OnClickListener {
    final MoreMenuItemClickListener owner;

    // Stores the owning listener.
    RingtoneDismissListener(MoreMenuItemClickListener owner) {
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
