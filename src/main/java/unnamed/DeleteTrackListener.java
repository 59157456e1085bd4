/*
 * Deletes the file of the song now playing once the user confirms the dialog. It looks up the
 * song's media store row by path. It then moves the pager away from the page being deleted, or
 * stops the service if this is the only song. After that it deletes the file and sets the
 * common_class flags. On success the song is removed from the service's list at its earlier
 * position and the pager is refreshed; with a single song the activity finishes instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

// A click listener for the delete track option.
final class DeleteTrackListener implements DialogInterface.OnClickListener {
	private final MDService service;
	final MoreMenuItemClickListener owner;

	// Stores the owning listener and the playback service.
	DeleteTrackListener(MoreMenuItemClickListener owner, MDService service) {
		this.owner = owner;
		this.service = service;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File file = null;
		String audioPath = service.get_currentsong().getData();
		Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR };
		// WHERE clause
		String selection = MediaStore.Audio.Media.DATA + "=?";
		// Matches the song's own stored path only.
		String[] selectionArgs = new String[] { audioPath };
		String sortOrder = MediaStore.Audio.Media.DATA;

		// The getters below rely on the projection order, from index 0 for _ID through index 8 for
		// YEAR.
		Cursor cursor = owner.handler.activity.getContentResolver().query(media, projection, selection, selectionArgs, sortOrder);
		AudioFile audioFile = null;
		if (cursor.moveToFirst()) {
			// get the columns data
			long id = cursor.getLong(0);
			String artist = cursor.getString(1);
			String album = cursor.getString(2);
			long albumId = cursor.getLong(3);
			int track = cursor.getInt(4);
			String title = cursor.getString(5);
			long duration = cursor.getLong(6);
			String data = cursor.getString(7);
			int year = cursor.getInt(8);
			// build the audio file
			audioFile = new AudioFile(id, artist, album, albumId, track, title,
					duration, data, year);
		}
		cursor.close();
		// A song the media store lacks is deleted by its own path.
		file = new File(audioFile != null ? audioFile.getData() : audioPath);
		int songCount = service.songCount();
		// The position is read before the pager moves, so the later removal targets the deleted
		// song and not the page shown afterwards.
		int position = service.get_currentsong_position();
		// Example: with 5 songs at position 4, the last, the pager steps back to page 3; at any
		// earlier position it steps forward one page.
		if (songCount > 1) {
			if (position < songCount - 1)
				playbackActivity.getPager(owner.handler.activity).setCurrentItem(
						playbackActivity.getPager(owner.handler.activity).getCurrentItem() + 1, true);
			else
				playbackActivity.getPager(owner.handler.activity).setCurrentItem(
						playbackActivity.getPager(owner.handler.activity).getCurrentItem() - 1, true);
		} else {
			try {
				service.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		boolean delete = false; // control variable

		if (file.exists()) {
			delete = file.delete();
			// Both flags are set once a delete is attempted, whether or not it succeeded.
			common_class.filedeletedfortracks = true;
			common_class.filedeletedformainactivity = true;
		} else
			Toast.makeText(owner.handler.activity,
					owner.handler.activity.getResources().getString(R.string.file_not_found),
					Toast.LENGTH_SHORT).show();
		// A missing file leaves delete false, so the user sees the not-found toast followed by the
		// delete-failed toast.
		if (!delete) {
			Toast.makeText(
					owner.handler.activity,
					owner.handler.activity.getResources().getString(
							R.string.delete_failed), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (songCount > 1) {
				service.remove_song_bypos(position);
				playbackActivity.setSongCount(service.songCount());
				playbackActivity.getPager(owner.handler.activity).getAdapter()
				.notifyDataSetChanged();
			} else
				owner.handler.activity.finish();
		}
	}
}
