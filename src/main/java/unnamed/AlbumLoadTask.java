/*
 * Groups the audio files in MainActivity.files by album off the UI thread and shows the groups in
 * the album fragment's grid. onPreExecute shows the progress bar and creates the list, and
 * doInBackground fills it. onPostExecute then installs the adapter and a click listener, which
 * later reads the same list back through fragment_album's shared adapter.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;
import obsarix.mp3player.mp3cutter.ringtone.fragment_album;

public final class AlbumLoadTask extends AsyncTask<Object, String, Object> {
    ArrayList<album_obj> albums;
    final fragment_album fragment;

    private AlbumLoadTask(fragment_album fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    public AlbumLoadTask(fragment_album fragment_album, byte b) {
        this(fragment_album);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment_album.getProgressBar().setVisibility(View.VISIBLE);
        // The list must exist before doInBackground runs, since the background loop adds to it.
        this.albums = new ArrayList<>();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // First pass: collects distinct non-null album names in the order the files first show
        // them, checking for cancellation once per file.
        ArrayList<String> albumNames = new ArrayList<>();
        for (AudioFile audiofile : MainActivity.files) {
            if (this.isCancelled()) {
                return null;
            } else {
                if ((audiofile.getAlbum() != null) && (!albumNames.contains(audiofile.getAlbum()))) {
                    albumNames.add(audiofile.getAlbum());
                }
            }
        }
		// Second pass: scans all files once per album name, so the work grows with albums times
		// files.
		for (String albumToSearch : albumNames) {
            if (isCancelled()) {
                return null;
            } else {

                ArrayList<AudioFile> albumSongs = new ArrayList<>();
                for (AudioFile audiofile : MainActivity.files) {
                    if (audiofile.getAlbum() != null && albumToSearch.equals(audiofile.getAlbum())) {
                        albumSongs.add(audiofile);
                    }
                }
                album_obj album = new album_obj(albumToSearch, albumSongs);
                this.albums.add(album);
                // Re-sorting after each add keeps the list ordered by name at every point, even
                // when a cancel stops the loop early.
                if (albums.size() > 0) {
                    Collections.sort(albums, new AlbumNameComparator(this));
                }
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (!this.isCancelled()) {
            // An empty result leaves the grid untouched but still hides the progress bar.
            if (albums != null && albums.size() > 0) {
                fragment_album.setAdapter(new adapter_album(fragment.getActivity(), this.albums));
                this.fragment.gridView.setAdapter(fragment_album.getAdapter());
                this.fragment.gridView.setOnItemClickListener(new AlbumItemClickListener(this));
            }
            fragment_album.getProgressBar().setVisibility(View.GONE);
        }
    }
}
