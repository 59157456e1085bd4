/*
 * Fills the track list from MainActivity.files. onPreExecute shows the progress bar, and
 * doInBackground sorts that list by title. onPostExecute puts an adapter_track over it on the
 * fragment's listView1, attaches TrackItemClick and hides the bar.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.fragment_track;

// TrackLoadTask //
public final class TrackLoadTask extends AsyncTask{
    final fragment_track fragment;
    ArrayList<AudioFile> tracks;
      
    private TrackLoadTask(fragment_track tracksFragment){
      this.fragment = tracksFragment;    
    }
    
    public TrackLoadTask(fragment_track fragment_Track,
			byte b) {
		this(fragment_Track);
	}

    @Override
    protected final void onPreExecute() {
      super.onPreExecute();
      fragment_track.getProgressBar().setVisibility(View.VISIBLE);
      tracks = new ArrayList<AudioFile>();
    }

    @Override
    protected final Object doInBackground(Object... params) {
    	// This takes the same list object, not a copy, so the sort below also reorders
    	// MainActivity.files.
    	tracks = MainActivity.files;
    	// An empty list skips sorting and still gets an empty adapter.
    	if (tracks.size()>0) {
			Collections.sort(tracks, new TrackTitleComparator(this));
			
		}
    	return null;
    }

    @Override
    protected final void onPostExecute(Object unused) {
      super.onPostExecute(unused);
      // Unlike the other load tasks, this one does not check isCancelled, so the adapter is
      // installed even after a cancel.
      ListView list=(ListView)fragment.rootView.findViewById(R.id.listView1);
      fragment_track.setAdapter(new adapter_track(fragment.getActivity(),tracks));
      list.setAdapter(fragment_track.getAdapter());
      list.setOnItemClickListener(new TrackItemClick(TrackLoadTask.this));
      // Only this task's field is cleared; the list object already given to the adapter stays as
      // it is.
      tracks=null;
      fragment_track.getProgressBar().setVisibility(View.GONE);
    }
}
