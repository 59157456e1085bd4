/*
 * Negative-button handler for the ringtone confirmation built by FusionOptionsListener; cancelling
 * leaves the MediaStore and the default ringtone unchanged.
 */
package unnamed;

import android.content.DialogInterface;

/** Dismiss handler for the ringtone-confirmation dialog. */
final class FusionDismissListener implements DialogInterface.OnClickListener {
    final FusionOptionsListener owner;

    FusionDismissListener(FusionOptionsListener _owner) {
        this.owner = _owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
