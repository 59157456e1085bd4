/*
 * Fragment that lists every song: each time its view is created it empties the static song list
 * and starts an AllSongsLoadTask that is given this fragment. The adapter, the song list and the
 * position are static and reached through static getters and setters, so they belong to whichever
 * instance was created last. An unfinished task is cancelled in onDestroyView and onDestroy, and
 * onDestroy also resets all three statics.
 */
package obsarix.mp3player.mp3cutter.ringtone.fusion;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

import unnamed.AllSongsLoadTask;

public class fragment_all_songs extends Fragment {

    public ViewGroup view;
    public AllSongsLoadTask loadAlbums_obj;
    /**
     * Replaced with a new empty list in each onCreateView and set to null in onDestroy.
     */
    private static ArrayList<AudioFile> songs;
    /**
     * Stays null until setAdapter is called from outside; until then filter does nothing.
     */
    private static adapterfusion_allsongs adapter;
    private static int position=0;
    private ProgressBar progressBar;
    Bundle savedState;

    public static void setAdapter(adapterfusion_allsongs adapter2) {
        adapter = adapter2;
    }

    public static adapterfusion_allsongs getAdapter() {
        return adapter;
    }

    /**
     * Takes the instance as an argument because the progress bar is per instance, unlike the
     * static fields.
     */
    public static ProgressBar getProgressBar(
            fragment_all_songs fragment_all_songs) {
        return fragment_all_songs.progressBar;
    }

    public static void setPosition(int position1) {
        position = position1;
    }

    public static int getPosition() {
        return position;
    }

    /**
     * Returns null before the first onCreateView and after onDestroy.
     */
    public static ArrayList getSongs() {
        return songs;
    }

    public static Fragment newInstance() {
        Fragment fragment = new fragment_all_songs();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // cancel(true) may interrupt the running task, so it stops once the view it loads into has
        // gone.
        if (loadAlbums_obj != null
                && loadAlbums_obj.getStatus() != AsyncTask.Status.FINISHED)
            loadAlbums_obj.cancel(true);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.fragment_all_songs,
                null);
        savedState = savedInstanceState;
        progressBar = (ProgressBar) view
                .findViewById(R.id.fragment_all_songs_pbLoading);
        // A fresh list means a reload does not start with the songs from an earlier load.
        songs = new ArrayList<AudioFile>();

        loadAlbums_obj = new AllSongsLoadTask(this, (byte) 0);
        loadAlbums_obj.execute();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the query to the adapter's Filter, which filters asynchronously.
     */
    public void filter(CharSequence cs) {
        if (adapter != null) {
            adapter.getFilter().filter(cs);
        }
    }

    @Override
    public void onDestroy() {
        if (loadAlbums_obj != null
                && loadAlbums_obj.getStatus() != AsyncTask.Status.FINISHED)
            loadAlbums_obj.cancel(true);

        // Reset so the next instance does not start with a stale adapter or list or a nonzero
        // position.
        adapter = null;
        position = 0;
        songs = null;
        super.onDestroy();
    }

}
