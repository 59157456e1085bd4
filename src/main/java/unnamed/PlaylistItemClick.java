/*
 * Plays a tapped playlist. It stops current playback, loads the playlist's songs by its id through
 * common_class, and, when any are found, replaces the service's song list and starts the first
 * song.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.audio.playlistobj;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.fragment_playlist;

public final class PlaylistItemClick implements AdapterView.OnItemClickListener {
	final fragment_playlist fragment;

	public PlaylistItemClick(fragment_playlist fragment_playlist) {
		this.fragment = fragment_playlist;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MDService service = MDService.get(fragment.getActivity());
		// A failure while stopping is only printed, so the playlist still starts.
		try {
			if (service.isPlaying()) {
				service.stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<AudioFile> mSongList=new ArrayList<AudioFile>();
        playlistobj playlist=(playlistobj)fragment_playlist.getPlaylists(fragment).get(position);
		mSongList=common_class.allSongsByPlayList(fragment.getActivity(), playlist.getId());
		// An empty playlist shows a toast and leaves the service's song list unchanged.
		if (mSongList.size()>0) {
			service.setAllSongs(mSongList);
			service.playFile(0, true);
		}
		else
			Toast.makeText(fragment.getActivity(), R.string.cant_play_this_song, Toast.LENGTH_LONG).show();
	}
}
