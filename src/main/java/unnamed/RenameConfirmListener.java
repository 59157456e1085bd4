/*
 * Performs the rename chosen in the dialog that TrimmedTonesActionListener builds. It builds a new
 * path in the same folder from the typed name and renames the file at list[position] only if that
 * path is free. After a successful rename it records the file in MediaStore, asks the media
 * scanner to scan it, sets an OK result and reloads the list with FileListLoader.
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
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;

import org.apache.commons.io.FilenameUtils;

	final class RenameConfirmListener implements View.OnClickListener {
		RenameConfirmListener(TrimmedTonesActionListener trimmedtonesactionlistener, EditText edittext, ArrayList arraylist, int position, Dialog dialog) {
			this.owner = trimmedtonesactionlistener;
			this.text = edittext;
			this.list = arraylist;
			this.position = position;
			this.dialog = dialog;
		}

		final TrimmedTonesActionListener owner;
		private final ArrayList list;
		private final int position;
		private final EditText text;
		private final Dialog dialog;

		@Override
		public final void onClick(View temp) {
			// Empty text shows the emptytest message and leaves the dialog open.
			if(this.text.getText().toString().length()>0) {
				File oldFile = new File(this.list.get(this.position).toString());
				// Example: "/x/old.mp3" with " new " typed becomes "/x/new.mp3"; only the file's own
				// base name changes, folders with the same text stay untouched.
				String extension = FilenameUtils.getExtension(oldFile.getPath());
				String newFileName = FilenameUtils.getFullPath(oldFile.getPath()) + this.text.getText().toString().trim() + (extension.length() > 0 ? "." + extension : "");
				Log.e("newfilename", newFileName);
				File newFile = new File(newFileName);
				// An existing file with the new name is never overwritten; the platform "no" text
				// is shown instead.
				if(!(new File(newFileName)).exists()) {
					boolean success = oldFile.renameTo(newFile);
					// If renameTo returns false, nothing is shown and the dialog stays open.
					if(success) {
						Toast.makeText(this.owner.tones, this.owner.tones.getString(R.string.success), Toast.LENGTH_SHORT).show();
						Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
						scanIntent.setData(Uri.fromFile(new File(newFileName)));
						final File f = new File(newFileName);
						long size = f.length();
						ContentValues values = new ContentValues();
						// The row stores the new path, the trimmed name as the title, the file
						// size, and fixed mime type and artist values.
						values.put("_data", newFileName);
						values.put("title", this.text.getText().toString().trim());
						values.put("_size", Long.valueOf(size));
						values.put("mime_type", "audio/mpeg");
						values.put("artist", "RingtoneMaker");
						// getContentUriForPath picks the internal or external audio table based on
						// where the path lives.
						Uri uriForFile = MediaStore.Audio.Media.getContentUriForPath(newFileName);
						Uri newUri = this.owner.tones.getContentResolver().insert(uriForFile, values);
						// The result carries the new media URI.
						this.owner.tones.setResult(Activity.RESULT_OK, (new Intent()).setData(newUri));
						this.owner.tones.sendBroadcast(scanIntent);
						(new FileListLoader(this.owner.tones)).execute();
						// The dialog closes only after a successful rename.
						this.dialog.dismiss();
					}
				}
				else {
					Toast.makeText(this.owner.tones, android.R.string.no, Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Toast.makeText(this.owner.tones, R.string.emptytest, Toast.LENGTH_SHORT).show();
			}
		}
	}
