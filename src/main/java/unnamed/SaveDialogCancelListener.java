/*
 * Closes FileSaveDialog without touching its response Message, so this click sends no filename.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.FileSaveDialog;

public final class SaveDialogCancelListener implements View.OnClickListener {
    public SaveDialogCancelListener(FileSaveDialog filesavedialog) {
        this.dialog = filesavedialog;
    }

    final FileSaveDialog dialog;

    @Override
    public final void onClick(View view ) {
        this.dialog.dismiss();
    }
}
