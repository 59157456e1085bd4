/*
 * Deletes the song selected in the all-songs list once the user confirms. It reads the path from
 * the adapter at the shared position, removes the matching media-store row, deletes the file on
 * disk, then drops the entry from the shown list and the full song list and refreshes the adapter.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_all_songs;

final class AllSongsDeleteConfirmListener implements DialogInterface.OnClickListener {
	AllSongsDeleteConfirmListener(SongPopupMenu popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The position is the one AllSongsItemClick stored, and it indexes the adapter's list, not
		// the full song list.
		String path = ((AudioFile) fragment_all_songs
				.getAdapter().getAlbums().get(fragment_all_songs.getPosition())).getData();
		ContentResolver resolver = this.popup
				.anchor.getContext()
				.getContentResolver();
		AudioFile audioFile;
		Cursor fileCursor;
		Uri filesUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// query for the path
		String[] lookupProjection = new String[] {
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR };
		// Only the row stored under exactly this path matches.
		String[] lookupSelectionPath = new String[] { path };
		// The projection order fixes the cursor indexes 0 to 8 that the AudioFile constructor
		// below reads, so the two must change together.
		fileCursor = resolver.query(filesUri,
				lookupProjection, MediaStore.Audio.Media.DATA + "=?",
				lookupSelectionPath, MediaStore.Audio.Media.DATA);
		// The double negation is true exactly when the cursor has a first row; only that first row
		// is turned into an AudioFile.
		if (!fileCursor.moveToFirst() == false) {
			audioFile = new AudioFile(fileCursor.getLong(0),
					fileCursor.getString(1),
					fileCursor.getString(2), fileCursor.getLong(3),
					fileCursor.getInt(4), fileCursor
							.getString(5),
					fileCursor.getLong(6),
					fileCursor.getString(7), fileCursor.getInt(8));
		}
		else audioFile=null;
		fileCursor.close();
		// remove from media database, if the song is in it
		if (audioFile != null) {
			// The media row is deleted through the AudioFile's own URI; when no row matched, only
			// the file and list steps run.
			Uri audioFileUri = audioFile.getUri();
			this.popup
					.anchor.getContext()
					.getContentResolver()
					.delete(audioFileUri, null, null);
		}

		Boolean success = true;
		// delete the file itself
		if (!new File(path).delete()) {
			// A failed file delete only shows this toast; the entry is still removed from both
			// lists below.
			Toast.makeText(
					this.popup.anchor.getContext(),
					this.popup.anchor.getContext().getResources()
							.getString(R.string.error_in_deleting),
					Toast.LENGTH_SHORT).show();
		}
		// remove from the shown (maybe filtered) list and from the full list
		fragment_all_songs.getSongs().remove(fragment_all_songs.getAdapter().getAlbums().remove(fragment_all_songs.getPosition()));
		// notify listview adapter to update it's content
		if (fragment_all_songs
				.getAdapter() != null) {
			// remove(int) on the adapter's list returns the removed entry, and that object is then
			// passed to the full list's remove(Object), so the same song leaves both lists.
			fragment_all_songs
					.getAdapter().notifyDataSetChanged();
		}
	}

	final SongPopupMenu popup;
}
