/*
 * The position is fixed when the listener is built for a row. Each onClick looks up that song in
 * MDService and switches on which: values 0–7 are menu indices, and BUTTON_POSITIVE comes from the
 * confirmation dialog this same listener opens. The pending field tells that callback whether
 * delete or removal was asked. The adapter redraw runs after the switch, whatever the case.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.playlistReorder;

/**
 * Runs the action picked in a queue row's menu (in SongMenuListener's order) on the service queue
 * at that row's position. Delete and remove from playlist ask first; OK comes back here as
 * BUTTON_POSITIVE.
 */
final class SongActionListener implements DialogInterface.OnClickListener {
	final SongMenuListener menuListener;
	private final int position;
	/**
	 * Used as the dialog title only for action 7.
	 */
	private final String removeTitle;
	// The action waiting for OK: 3 delete, 7 remove from playlist.
	private int pending;

	SongActionListener(SongMenuListener menuListener, int position, String removeTitle) {
		this.menuListener = menuListener;
		this.position = position;
		this.removeTitle = removeTitle;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		playlistReorder screen = menuListener.adapter.playlist;
		MDService service = MDService.get(screen);
		// The song is looked up before the switch, so on OK it is whatever song sits at position
		// at that moment.
		AudioFile song = service.get_currentsong_bypos(position);
		switch (which) {
			case 0:
				// The service's list is replaced with the adapter's first, so position indexes the
				// list the user sees.
				service.setAllSongs(menuListener.adapter.getSongs());
				service.playFile(position, true);
				break;
			case 1:
				// Inserts a second copy of the song just after the current one, and the original
				// stays in place. For example, with the current song at 4, the copy goes to 5.
				service.getAllSongs().add(service.get_currentsong_position() + 1, song);
				service.saveSongs();
				break;
			case 2:
				service.addSongPlaylist(song);
				service.saveSongs();
				break;
			case 3:
			case 7:
				// The OK button gets this listener, so OK calls onClick again with
				// BUTTON_POSITIVE. Cancel passes null, so cancelling runs nothing and leaves
				// pending as it is.
				pending = which;
				new AlertDialog.Builder(screen)
						.setTitle(which == 3 ? screen.getString(R.string.delete) : removeTitle)
						.setMessage(which == 3 ? song.getTitle() + " " + screen.getString(R.string.will_be_deleted) : song.getTitle())
						.setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
				break;
			case 4:
				// The song's id string must be numeric, or Integer.valueOf throws.
				common_class.add_to_playlist(screen, new int[]{Integer.valueOf(song.getId())});
				break;
			case 5:
				Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(song.getData())));
				screen.startActivity(Intent.createChooser(intent, screen.getString(R.string.sendvia)));
				break;
			case 6:
				ContentValues values = new ContentValues();
				// Flags the media store row as a ringtone before it is set as the default
				// ringtone.
				values.put("is_ringtone", true);
				screen.getContentResolver().update(song.getUri(), values, null, null);
				RingtoneManager.setActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE, song.getUri());
				Toast.makeText(screen, R.string.ring_chagd, Toast.LENGTH_LONG).show();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				// Only a confirmed delete removes the media store row and the file. Both
				// confirmations then drop the song from the queue at position.
				if (pending == 3) {
					screen.getContentResolver().delete(song.getUri(), null, null);
					if (!new File(song.getData()).delete())
						Toast.makeText(screen, R.string.failed, Toast.LENGTH_SHORT).show();
				}
				service.remove_song_bypos(position);
				break;
		}
		menuListener.adapter.notifyDataSetChanged();
	}
}
