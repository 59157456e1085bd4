/*
 * Fills the cut-songs list. onPreExecute shows the shared progress bar, and doInBackground loads
 * nothing: it passes its execute arguments straight through as the result. onPostExecute installs
 * an adapter_track over that result on listView1, attaches CutSongsItemClick, and then hides the
 * bar.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_cut_songs;

public final class CutSongsLoadTask extends AsyncTask {
    final fragment_cut_songs fragment;
    ArrayList<album_obj> albums;
    
    
    
    private CutSongsLoadTask(fragment_cut_songs cutSongsFragment){
      this.fragment = cutSongsFragment;    
    }
    
    public CutSongsLoadTask(fragment_cut_songs fragment_CutSongs,
			byte b) {
		this(fragment_CutSongs);
	}

    @Override
    protected final void onPreExecute() {
      super.onPreExecute();
      fragment_cut_songs.getProgressBar().setVisibility(View.VISIBLE);
      albums = new ArrayList<album_obj>();
    }

    @Override
    protected final Object doInBackground(Object... params) {
    	return  params;
    }
 
    @Override
    protected final void onPostExecute(Object unused) {
      super.onPostExecute(unused);
      if(isCancelled()) return;
      // A cancelled task or a null result returns before the progress bar is hidden, so the bar
      // stays visible.
      if(unused==null)return;
      
      
      ListView list=(ListView)fragment.view.findViewById(R.id.listView1);
      // The result is cast to a list of AudioFile, so execute must be given such a list.
      fragment_cut_songs.setAdapter(new adapter_track(fragment.getActivity(),(ArrayList<AudioFile>) unused));
      list.setAdapter(fragment_cut_songs.getAdapter());
      list.setOnItemClickListener(new CutSongsItemClick(this));
      fragment_cut_songs.getProgressBar().setVisibility(View.GONE);
    }
}
