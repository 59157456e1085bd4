/*
 * Negative button of the ringtone confirmation; it only cancels the dialog, so the current default
 * ringtone stays as it is.
 */
package unnamed;

import android.content.DialogInterface;

final class RingtoneCancelListener implements DialogInterface.OnClickListener {
    final SongMenuItemClickListener menuItemListener;

    RingtoneCancelListener(SongMenuItemClickListener listener) {
        this.menuItemListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
