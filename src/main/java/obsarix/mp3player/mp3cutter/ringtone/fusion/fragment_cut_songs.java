/*
 * Fragment that lists cut songs: it inflates the same layout and progress bar as the all-songs
 * fragment and starts a CutSongsLoadTask that is given this fragment. The task, adapter and
 * progress bar are static, so each new view replaces them. onDestroy cancels the task but leaves
 * the static adapter and progress bar set.
 */
package obsarix.mp3player.mp3cutter.ringtone.fusion;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;

import unnamed.CutSongsLoadTask;

public class fragment_cut_songs extends Fragment {
    public ViewGroup view;
    /**
     * Static, so the cancel checks act on the task started by the most recently created view.
     */
    public static CutSongsLoadTask loadAlbums_obj;
    private static adapter_track adapter;
    Bundle savedState;
    /**
     * Reassigned in each onCreateView, so getProgressBar needs no instance and returns the latest
     * view's bar, or null if no view has been created yet.
     */
    private static ProgressBar progressBar;

    public static void setAdapter(adapter_track adapter2) {
        adapter = adapter2;
    }

    public static adapter_track getAdapter() {
        return adapter;
    }

    public static ProgressBar getProgressBar() {
        return progressBar;
    }

    public static Fragment newInstance() {
        Fragment fragment = new fragment_cut_songs();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Cancels the load if it has not finished, so it stops once its view is gone.
        if (loadAlbums_obj != null
                && loadAlbums_obj.getStatus() != AsyncTask.Status.FINISHED)
            loadAlbums_obj.cancel(true);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the all-songs layout, which is why the progress bar is looked up by the
        // fragment_all_songs_pbLoading id.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_all_songs,
                null);
        savedState = savedInstanceState;
        progressBar = (ProgressBar) view
                .findViewById(R.id.fragment_all_songs_pbLoading);
        loadAlbums_obj = new CutSongsLoadTask(this, (byte) 0);
        loadAlbums_obj.execute();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing until setAdapter has supplied an adapter.
     */
    public void filter(CharSequence cs) {
        if (adapter != null) {
            adapter.getFilter().filter(cs);
        }
    }

    @Override
    public void onDestroy() {
        // Only the task is cancelled here; the static adapter and progress bar keep their last
        // values.
        if (loadAlbums_obj != null
                && loadAlbums_obj.getStatus() != AsyncTask.Status.FINISHED)
            loadAlbums_obj.cancel(true);
        super.onDestroy();
    }

}
