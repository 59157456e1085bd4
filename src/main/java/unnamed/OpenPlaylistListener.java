/*
 * Starts the playlistReorder activity from the playback activity on each click of the attached
 * view, passing no extras and leaving the playback activity beneath it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;
import obsarix.mp3player.mp3cutter.ringtone.playlistReorder;

// A click listener for opening the playlist editor activity.
public final class OpenPlaylistListener implements View.OnClickListener {
	final playbackActivity activity;

	public OpenPlaylistListener(playbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, playlistReorder.class);
		activity.startActivity(intent);
	}
}
