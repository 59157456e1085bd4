package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.playlistReorder;

// An item click listener for the list items on the reorder menu.
public final class PlaylistItemClickListener implements
		AdapterView.OnItemClickListener {
	// The playlist activity holding the reordered songs.
	final playlistReorder playlist;

	public PlaylistItemClickListener(playlistReorder playlist) {
		this.playlist = playlist;
	}

	/* Upon clicking on a playlist item, set the current songs to it then play it. */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		MDService service = MDService.get(playlist);
		// getSongs returns the activity's own song list, so any unsaved reordering is applied
		// before playing. Position indexes that same list.
		service.setAllSongs(playlist.adapter.getSongs());
		service.playFile(position, true);
	}
}
