package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.audio.playlistobj;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;
import obsarix.mp3player.mp3cutter.ringtone.fragment_playlist;

/**
 * Reads playlists on a background thread, then puts them into the fragment's shared list and
 * refreshes the adapter.
 */
public final class PlaylistLoadTask extends AsyncTask {
	final fragment_playlist fragment;

	private PlaylistLoadTask(fragment_playlist playlistFragment) {
		this.fragment = playlistFragment;
	}

	/**
	 * The byte argument is never read.
	 */
	public PlaylistLoadTask(fragment_playlist fragment,
			byte unused) {
		this(fragment);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The progress bar and the loading flag are set only when no load is already marked as
		// running.
		if (fragment_playlist.getLoading(fragment) == false) {
			fragment_playlist.getProgressBar(fragment).setVisibility(View.VISIBLE);
			fragment_playlist.setLoading(fragment, true);
		}

	}

	@Override
	protected final Object doInBackground(Object... params) {
		Cursor cursor = PlaylistUtil.queryPlaylists(fragment.getActivity().getContentResolver());
		// Rows are read into a list of their own; onPostExecute puts them into the adapter's list
		// on the UI thread. A null cursor returns null, which keeps the old entries.
		ArrayList<playlistobj> playlists = null;
		if(null != cursor){
			playlists = new ArrayList<playlistobj>();
		    while(cursor.moveToNext()) {
		    	// A cancelled task's rows are never shown.
		    	if(isCancelled()) break;
				
		        long playlistId = cursor.getLong(0);
		        String playlistName = cursor.getString(1);
		        playlistobj playlist=new playlistobj();
				playlist.setId(playlistId);
				playlist.setname(playlistName);
				playlists.add(playlist);
		    }
		    cursor.close();
		}
		return playlists;
	}

	@Override
	protected final void onPostExecute(Object playlists) {
		super.onPostExecute(playlists);
		// A cancelled task leaves the progress bar as it is.
		if(isCancelled()) return;
		fragment_playlist.getProgressBar(fragment).setVisibility(View.GONE);
		if (playlists != null && fragment_playlist.getPlaylists(fragment) != null) {
			fragment_playlist.getPlaylists(fragment).clear();
			fragment_playlist.getPlaylists(fragment).addAll((ArrayList) playlists);
		}
		// Notified also when no playlist was read, so the emptied list shows.
		if (fragment_playlist.getPlaylists(fragment) != null) {
			fragment_playlist.getAdapter(fragment).notifyDataSetChanged();
		}
	}
}
