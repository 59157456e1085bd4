/*
 * Sends the typed filename back from FileSaveDialog through its response Message and then closes
 * the dialog.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.FileSaveDialog;

public final class SaveClickListener implements View.OnClickListener {
    public SaveClickListener(FileSaveDialog filesavedialog) {
        this.dialog = filesavedialog;
    }

    final FileSaveDialog dialog;

    @Override
    public final void onClick(View view ) {
        FileSaveDialog.getResponseMessage(this.dialog).obj = FileSaveDialog.getFilenameField(this.dialog).getText();
        // obj carries the filename text and arg1 carries the value 3; sendToTarget delivers both
        // to the Message's handler.
        FileSaveDialog.getResponseMessage(this.dialog).arg1 = 3;
        FileSaveDialog.getResponseMessage(this.dialog).sendToTarget();
        this.dialog.dismiss();
    }
}
