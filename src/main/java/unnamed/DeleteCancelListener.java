/*
 * Negative button of the song delete confirmation; it only cancels the dialog, so the file and
 * both lists stay unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final SongMenuItemClickListener menuItemListener;

    DeleteCancelListener(SongMenuItemClickListener listener) {
        this.menuItemListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
