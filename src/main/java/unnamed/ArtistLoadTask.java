/*
 * Groups the audio files in MainActivity.files by artist off the UI thread and shows one row per
 * artist in the artist fragment's list. Each group reuses album_obj, with the artist name in its
 * name slot. onPreExecute shows the progress bar and creates the list, and doInBackground fills
 * it. onPostExecute binds the adapter and a click listener that reads the same list back through
 * fragment_artist's shared adapter.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_artist;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;
import obsarix.mp3player.mp3cutter.ringtone.fragment_artist;

public final class ArtistLoadTask extends AsyncTask<Object, String, Object> {

    ArrayList<album_obj> albums;
    final fragment_artist fragment;

    private ArtistLoadTask(fragment_artist fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored.
     */
    public ArtistLoadTask(fragment_artist fragment, byte b) {
        this(fragment);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment_artist.getProgressBar().setVisibility(View.VISIBLE);
        this.albums = new ArrayList<>();
    }

    @Override
    protected final Object doInBackground(Object... params) {

        // Collects distinct non-null artist names in first-seen order; a cancel during this scan
        // returns at once with the list still empty.
        ArrayList<String> artistNames = new ArrayList<>();
        for (AudioFile audiofile : MainActivity.files) {
            if (this.isCancelled()) {
				return null;
			}
            if ((audiofile.getArtist() != null) && (!artistNames.contains(audiofile.getArtist()))) {
                artistNames.add(audiofile.getArtist());
            }
        }
        for (String artistToSearch : artistNames) {
            if (isCancelled()) {
                return null;
            } else {
                ArrayList<AudioFile> artistSongs = new ArrayList<>();
                for (AudioFile audiofile : MainActivity.files) {
                    if (audiofile.getArtist() != null && artistToSearch.equals(audiofile.getArtist())) {
                        artistSongs.add(audiofile);
                    }
                }
                album_obj album = new album_obj(artistToSearch, artistSongs);
                this.albums.add(album);
                // Sorting after every add keeps the list in name order, even if a later cancel
                // stops the loop.
                if (albums.size() > 0) {
                    Collections.sort(albums, new ArtistNameComparator(this));
                }
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (!this.isCancelled()) {
            // Unlike the album task, the adapter is set even when no artist was found, which gives
            // an empty list.
            ListView listView = (ListView) fragment.rootView.findViewById(R.id.listView1);
            fragment_artist.setAdapter(new adapter_artist(fragment.getActivity(), this.albums));
            listView.setAdapter(fragment_artist.getAdapter());
            listView.setOnItemClickListener(new ArtistItemClickListener(this));
            fragment_artist.getProgressBar().setVisibility(View.GONE);
        }
    }
}
