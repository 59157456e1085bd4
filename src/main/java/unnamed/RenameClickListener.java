/*
 * Renames a row's file to the text typed in the rename dialog and keeps its folder and extension.
 * After a successful rename it inserts a media store row for the new path, sets that row's URI as
 * the activity result, asks the media scanner to scan the new file, reloads the list and closes
 * the dialog. An empty name, an existing target or a failed renameTo leaves both the file and the
 * dialog open as they were; the first two show a toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

final class RenameClickListener implements View.OnClickListener {
	final ActionClickHandler handler;
	private final EditText nameInput;
	private final int position;
	private final Dialog dialog;

	RenameClickListener(ActionClickHandler handler, EditText nameInput, int position, Dialog dialog) {
		this.handler = handler;
		this.nameInput = nameInput;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (this.nameInput.getText().toString().length() > 0) {
			File fromFile = new File(this.handler.owner.tones.files.get(this.position).toString());
			String oldPath = this.handler.owner.tones.files.get(this.position).toString();
			String extension = FilenameUtils.getExtension(oldPath);
			// only the file's own base name changes, folders with the same text stay untouched
			String newPath = FilenameUtils.getFullPath(oldPath) + this.nameInput.getText().toString().trim() + (extension.length() > 0 ? "." + extension : "");
			Log.e("newfilename", newPath);
			// An existing target is refused here, so renameTo never replaces another file.
			if (new File(newPath).exists()) {
				Toast.makeText(this.handler.owner.tones, android.R.string.no, Toast.LENGTH_SHORT).show();
			} else {
				if (fromFile.renameTo(new File(newPath))) {
					Toast.makeText(this.handler.owner.tones, this.handler.owner.tones.getString(2131296346), Toast.LENGTH_SHORT).show();

					Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					mediaScanIntent.setData(Uri.fromFile(new File(newPath)));
					File renamedFile = new File(newPath);
					// The size is read after the rename, from the new path, so the stored value
					// belongs to the renamed file.
					long fileSize = renamedFile.length();
					ContentValues values = new ContentValues();
					values.put("_data", newPath);
					values.put("title", this.nameInput.getText().toString().trim());
					values.put("_size", Long.valueOf(fileSize));
					values.put("mime_type", "audio/mpeg");
					values.put("artist", "RingtoneMaker");

					// getContentUriForPath chooses the internal or external audio table from the
					// path, and the row is inserted into that table.
					Uri newUri = MediaStore.Audio.Media.getContentUriForPath(newPath);

					Uri renamedUri = this.handler.owner.tones.getContentResolver().insert(newUri, values);
					// The result carries the URI of the inserted row.
					this.handler.owner.tones.setResult(Activity.RESULT_OK, new Intent().setData(renamedUri));
					this.handler.owner.tones.sendBroadcast(mediaScanIntent);

					// A new loader is needed because an AsyncTask runs only once; it rebuilds the
					// list so the row shows the new name.
					new FileListLoader(this.handler.owner.tones).execute();
					this.dialog.dismiss();
				}
			}
		} else {
			Toast.makeText(this.handler.owner.tones, 2131296315, Toast.LENGTH_SHORT).show();
		}
	}
}
