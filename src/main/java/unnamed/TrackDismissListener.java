/*
 * Negative-button handler for the ringtone confirmation built by TrackOptionsListener; cancelling
 * leaves the MediaStore and default ringtone unchanged.
 */
package unnamed;

import android.content.DialogInterface;

/** Dismiss handler for the ringtone-confirmation dialog. */
final class TrackDismissListener implements DialogInterface.OnClickListener {
    final TrackOptionsListener owner;

    TrackDismissListener(TrackOptionsListener _owner) {
        this.owner = _owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
