/*
 * Runs when the user confirms deleting a row's file. It deletes the file at the captured position;
 * on success it asks the media scanner to rescan that path and reloads the list, and on failure it
 * only shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final ActionClickHandler handler;
	private final int position;

	DeleteClickListener(ActionClickHandler owner, int position) {
		this.handler = owner;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File fileToDelete = new File(this.handler.owner.tones.files.get(this.position).toString());
		if (fileToDelete.delete()) {
			// Broadcasting the deleted path makes the media scanner check it again, so the media
			// store can drop its entry.
			Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			scanIntent.setData(Uri.fromFile(fileToDelete));
			this.handler.owner.tones.sendBroadcast(scanIntent);
			// A new loader is built because an AsyncTask instance can be executed only once.
			new FileListLoader(this.handler.owner.tones).execute();
		} else {
			Toast.makeText(this.handler.owner.tones, this.handler.owner.tones.getString(2131296355), Toast.LENGTH_SHORT).show();
		}
	}
}
