/*
 * Loads the music rows whose path ends in .mp3 from the external audio media store into the shared
 * song list of fragment_all_songs, then shows them. onPreExecute shows the fragment's progress
 * bar, and doInBackground clears and refills the shared list from the cursor. onPostExecute hides
 * the bar, builds an adapterfusion_allsongs over that same list and attaches AllSongsItemClick to
 * listView1. Because the list is static, the popup and delete classes later read and edit the same
 * list.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_all_songs;

public final class AllSongsLoadTask extends AsyncTask{
    final fragment_all_songs fragment;
    ArrayList<album_obj> albums;
      
    private AllSongsLoadTask(fragment_all_songs albumsFragment){
      this.fragment = albumsFragment;    
    }
    
    public AllSongsLoadTask(fragment_all_songs albumsFragment,
			byte b) {
		this(albumsFragment);
	}

    @Override
    protected final void onPreExecute() {
      super.onPreExecute();
      fragment_all_songs.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
      albums = new ArrayList<album_obj>();
    }

    @Override
    protected final Object doInBackground(Object... params) {
		ContentResolver musicResolver = fragment.getActivity()
				.getContentResolver();
		String[] lookupProjection = new String[] {
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR };

		// The selection "IS_MUSIC" with no arguments keeps rows whose is_music column is nonzero,
		// sorted by title.
		Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				lookupProjection, "IS_MUSIC", null, "Title");
		if(null != musicCursor){
			// The clear happens only when the query returned a cursor, so a null cursor keeps the
			// previous songs.
			fragment_all_songs.getSongs().clear();
			while(musicCursor.moveToNext()){
				// Rows read before cancellation stay in the shared list; onPostExecute then
				// returns at once.
				if(isCancelled()) break;
				String path = musicCursor.getString(7);
				// Example: "Song.MP3" lowercases to "song.mp3" and is kept, while "track.wav" is
				// skipped.
				if (path.toLowerCase(Locale.getDefault()).endsWith(".mp3")) {
					AudioFile audioFile=new AudioFile(musicCursor.getLong(0), musicCursor.getString(1),
									musicCursor.getString(2), musicCursor.getLong(3),
									musicCursor.getInt(4), musicCursor.getString(5),
									musicCursor.getLong(6), musicCursor.getString(7), musicCursor.getInt(8));
					fragment_all_songs.getSongs().add(audioFile);
					
				}
			}
			musicCursor.close();
		}
    	return null;
    }
 
    @Override
    protected final void onPostExecute(Object unused) {
      super.onPostExecute(unused);
      // A cancelled task leaves the progress bar visible and the list view unchanged.
      if(isCancelled()) return;
      fragment_all_songs.getProgressBar(this.fragment).setVisibility(View.GONE);
      // An empty result returns here, before the adapter is set.
      if(fragment_all_songs.getSongs().size()==0)return;
      ListView list=(ListView)this.fragment.view.findViewById(R.id.listView1);
      fragment_all_songs.setAdapter(new adapterfusion_allsongs(this.fragment.getActivity(), fragment_all_songs.getSongs()));
      list.setAdapter(fragment_all_songs.getAdapter());
	  list.setOnItemClickListener(new AllSongsItemClick(this));
    }
}
