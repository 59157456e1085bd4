/*
 * Negative-button handler for the delete confirmation built by FusionOptionsListener; cancelling
 * the dialog leaves the song, its file and the lists untouched.
 */
package unnamed;

import android.content.DialogInterface;

/** Cancel handler for the delete-confirmation dialog; dismisses it. */
final class FusionCancelListener implements DialogInterface.OnClickListener {
    final FusionOptionsListener owner;

    FusionCancelListener(FusionOptionsListener _owner) {
        this.owner = _owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
