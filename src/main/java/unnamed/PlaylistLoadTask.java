package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.audio.playlistobj;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;
import obsarix.mp3player.mp3cutter.ringtone.fragment_playlist;

/**
 * Reads playlists into the fragment's shared list on a background thread, then refreshes the
 * adapter.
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
		if(null != cursor){
			// The list is cleared only after the query returned a cursor, so a null cursor keeps
			// the old entries.
			if (fragment_playlist.getPlaylists(fragment) != null) {
				fragment_playlist.getPlaylists(fragment).clear();
			}
		    while(cursor.moveToNext()) {
		    	// After a cancel the list holds only the rows read so far.
		    	if(isCancelled()) return null;
				
		        long playlistId = cursor.getLong(0);
		        String playlistName = cursor.getString(1);
		        playlistobj playlist=new playlistobj();
				playlist.setId(playlistId);
				playlist.setname(playlistName);
				fragment_playlist.getPlaylists(fragment).add(playlist);
		    }
		    cursor.close();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object unused) {
		super.onPostExecute(unused);
		// A cancelled task leaves the progress bar as it is.
		if(isCancelled()) return;
		fragment_playlist.getProgressBar(fragment).setVisibility(View.GONE);
		// The adapter is notified only when at least one playlist was read.
		if (fragment_playlist.getPlaylists(fragment) != null && fragment_playlist.getPlaylists(fragment).size()>0) {
			fragment_playlist.getAdapter(fragment).notifyDataSetChanged();
		}
	}
}
