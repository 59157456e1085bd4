/*
 * Makes the file at position in the file browser's filtered list the default phone ringtone once
 * the user confirms. It first deletes any media store row with the same data path, then inserts a
 * fresh row flagged as a ringtone. On success it passes the new row's URI to RingtoneManager and
 * shows a confirmation toast.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_filebrowser;

final class RingtoneSetListener implements DialogInterface.OnClickListener {
	final FileOptionsListener owner;
	private final int position;
	
	RingtoneSetListener(FileOptionsListener fileOptionsListener, int i) {
		owner = fileOptionsListener;
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// getContentUriForPath picks the internal or external audio table from the path, and that
		// one table receives both the delete and the insert.
		Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(owner.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(position).getAbsolutePath());
		// Drop any existing media entry for this path before re-inserting it as a ringtone
		adapter_filebrowser.getActivity(owner.clickListener.fileAdapter).getContentResolver().delete(contentUriForPath, "_data=?", new String[]{owner.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(position).getAbsolutePath()});
		ContentValues contentValues = new ContentValues();
		contentValues.put("_data", owner.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(position).getAbsolutePath());
		contentValues.put("title", owner.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(position).getName());
		contentValues.put("mime_type", "audio/*");
		contentValues.put("artist", "");
		// Only is_ringtone is true, while notification, alarm and music are false. The title is
		// the file name including its extension, and the artist is left empty.
		contentValues.put("is_ringtone", Boolean.valueOf(true));
		contentValues.put("is_notification", Boolean.valueOf(false));
		contentValues.put("is_alarm", Boolean.valueOf(false));
		contentValues.put("is_music", Boolean.valueOf(false));
		Uri insert = adapter_filebrowser.getActivity(owner.clickListener.fileAdapter).getContentResolver().insert(contentUriForPath, contentValues);
		// A refused insert leaves the default ringtone as it is.
		if (insert == null) {
			Toast.makeText(adapter_filebrowser.getActivity(owner.clickListener.fileAdapter), adapter_filebrowser.getActivity(owner.clickListener.fileAdapter).getResources().getString(2131296355), Toast.LENGTH_LONG).show();
			return;
		}
		// The new entry's URI becomes the default
		// ringtone.
		RingtoneManager.setActualDefaultRingtoneUri(adapter_filebrowser.getActivity(owner.clickListener.fileAdapter), RingtoneManager.TYPE_RINGTONE, insert);
		// A success toast is shown only after the default has been set; the refused-insert path
		// returned earlier with its own toast.
		Toast.makeText(adapter_filebrowser.getActivity(owner.clickListener.fileAdapter), adapter_filebrowser.getActivity(owner.clickListener.fileAdapter).getResources().getString(2131296378), Toast.LENGTH_LONG).show();
	}
}
