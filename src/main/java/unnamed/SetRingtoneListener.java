/*
 * Makes the chosen song the phone's default ringtone. It deletes any media store row for the
 * song's path, then inserts a fresh row for that path flagged as a ringtone and not as music,
 * notification or alarm. The new row's uri is passed to RingtoneManager, and a toast reports the
 * outcome.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

// A click listener for the set as ringtone option.
final class SetRingtoneListener implements DialogInterface.OnClickListener {
	private final AudioFile file;
	final MoreMenuItemClickListener owner;

	// Stores the owning listener and the song to use as ringtone.
	SetRingtoneListener(MoreMenuItemClickListener owner, AudioFile currentAudioFile) {
		this.owner = owner;
		file = currentAudioFile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		/*
		 * which Ringtone. TYPE_RINGTONE=1; TYPE_NOTIFICATION=2; TYPE_ALARM=4;
		 */
		Uri newUri;
		// Only the ringtone default is changed; notification and alarm sounds stay as they are.
		int ringtoneWhich = RingtoneManager.TYPE_RINGTONE;
		// The content uri is chosen from the file path, so the delete and the insert go to the
		// same media store table.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getData());
		// Removing the old row first means the insert leaves a single row for the path, carrying
		// the ringtone flags.
		owner.handler.activity.getContentResolver().delete(uri,
				MediaStore.MediaColumns.DATA + "=?", new String[] { file.getData() });

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getData());
		values.put(MediaStore.MediaColumns.TITLE, file.getTitle());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.ARTIST, file.getArtist());
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		// Insert it into the database
		newUri = owner.handler.activity.getContentResolver().insert(uri, values);
		// A refused insert leaves the default ringtone as it is.
		if (newUri == null) {
			Toast.makeText(owner.handler.activity,
					owner.handler.activity.getResources().getString(R.string.failed),
					Toast.LENGTH_LONG).show();
			return;
		}
		RingtoneManager.setActualDefaultRingtoneUri(owner.handler.activity, ringtoneWhich, newUri);
		Toast.makeText(owner.handler.activity,
				owner.handler.activity.getResources().getString(R.string.setresult),
				Toast.LENGTH_LONG).show();
	}
}
