package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.playlistReorder;

// The click listener for the save button on the reorder menu.
public final class SaveOrderListener implements View.OnClickListener {
	// Sets the playlist activity reference in case we need to finish.
	final playlistReorder playlist;

	public SaveOrderListener(playlistReorder playlist) {
		this.playlist = playlist;
	}

	/* Sets all of the songs to the new order if we have more than one song, finish the activity and fade out. */
	@Override
	public final void onClick(View view) {
		if (playlist.songs != null && playlist.songs.size() > 1)
			MDService.get(playlist).setAllSongs(playlist.songs);
		playlist.finish();
		// Called right after finish, so the fade replaces the default exit animation.
		playlist.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
