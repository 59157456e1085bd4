/*
 * Negative-button handler for the merge name dialog; it only cancels the dialog and does not touch
 * the temporary merged file.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final MergeTask task;

    CancelClickListener(MergeTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
