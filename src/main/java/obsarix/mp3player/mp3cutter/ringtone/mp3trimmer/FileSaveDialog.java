/*
 * Builds the save-as dialog from its layout, puts the given name into the text field and keeps the
 * caller's Message. The two static getters hand that field and that Message to code outside the
 * class, such as the button listeners constructed with this dialog.
 */
package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.EditText;

import obsarix.mp3player.mp3cutter.ringtone.R;
import unnamed.SaveDialogCancelListener;
import unnamed.SaveClickListener;

/**
 * Asks for the name of the file to save; Save sends the response message with the name, Cancel
 * only closes.
 */
public class FileSaveDialog extends Dialog {

    private final EditText mFilename;
    private final Message mResponse;

    public FileSaveDialog(Context context, CharSequence name, Message response) {
        super(context);
        setContentView(R.layout.file_save_as_edit);
        setTitle(R.string.saveas);
        // findViewById only finds views after setContentView above, so the layout must be set
        // first or mFilename would be null.
        mFilename = (EditText) findViewById(R.id.filename);
        mFilename.setText(name);
        mResponse = response;
        findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new SaveDialogCancelListener(this));
    }

    public static Message getResponseMessage(FileSaveDialog dialog) {
        return dialog.mResponse;
    }

    public static EditText getFilenameField(FileSaveDialog dialog) {
        return dialog.mFilename;
    }
}
