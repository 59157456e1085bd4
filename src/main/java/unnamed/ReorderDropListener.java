/*
 * Moves a dragged song within playlistReorder's song list and redraws the list view.
 */
package unnamed;

import android.widget.BaseAdapter;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.extras.draglist;
import obsarix.mp3player.mp3cutter.ringtone.playlistReorder;

// The drop listener for the reorder activity.
public final class ReorderDropListener implements draglist.DropListener {
	// The playlist activity whose song list is reordered.
	final playlistReorder playlist;

	public ReorderDropListener(playlistReorder playlist) {
		this.playlist = playlist;
	}

	@Override
	public final void drop(int from, int to) {
		// Lists of fewer than two songs are left untouched.
		if (playlist.songs != null && playlist.songs.size() > 1) {
			AudioFile file = playlist.songs.get(from);
			// The target index counts positions after the removal: dragging A from 0 to 2 in
			// [A,B,C,D] gives [B,C,A,D].
			playlist.songs.remove(from);
			playlist.songs.add(to, file);
			((BaseAdapter) playlist.list.getAdapter())
					.notifyDataSetChanged();
			playlist.list.invalidateViews();
		}
	}
}
