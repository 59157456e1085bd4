/*
 * Shows the track list, loaded by a TrackLoadTask started each time the view is created. The
 * adapter, progress bar and task are static fields shared by every instance, exposed through
 * static getters and setAdapter. onResume redraws the list when a shared flag reports a deleted
 * file, then clears the flag. filter passes search text to the adapter once one exists. An
 * unfinished task is cancelled in onDestroyView and onDestroy.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;

import unnamed.TrackLoadTask;

public class fragment_track extends Fragment {

    public ViewGroup rootView;
    Bundle savedState;
    /**
     * Static, so it stays set after the view is gone until setAdapter replaces it.
     */
    private static adapter_track adapter;
    private static ProgressBar progressBar;

    public static void setAdapter(adapter_track trackAdapter) {
        adapter = trackAdapter;
    }

    public static adapter_track getAdapter() {
        return adapter;
    }

    public static ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Each onCreateView replaces this with a new task, since an AsyncTask runs only once.
     */
    private static TrackLoadTask loadTask;

    public static Fragment newInstance() {
        Fragment frag = new fragment_track();
        return frag;
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null && loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.main_listviewnp2, null);
        savedState = savedInstanceState;
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        loadTask = new TrackLoadTask(this, (byte) 0);
        loadTask.execute();

        return rootView;
    }

  
    public void filter(CharSequence string) {
        // Filtering does nothing until an adapter has been set.
        if (adapter != null) {
            adapter.getFilter().filter(string);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (common_class.filedeletedfortracks && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Cleared on every resume, so one flagged deletion causes at most one redraw.
        common_class.filedeletedfortracks = false;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {

        super.setMenuVisibility(visible);
    }


    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {

        // cancel(true) also interrupts the worker thread if the load is still running.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }
}
