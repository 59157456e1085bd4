/*
 * Shows albums in a grid whose contents are loaded by an AlbumLoadTask started in onCreateView.
 * The adapter, task and progress bar sit in static fields, shared by every instance and reachable
 * through static getters and setAdapter. At most one load task is tracked: any unfinished one is
 * cancelled before a new one starts, and again when the view or fragment is destroyed. onResume
 * drops one album's cached image when a shared flag reports a change, and filter hands search text
 * to the adapter.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;

import unnamed.AlbumLoadTask;

public class fragment_album extends Fragment {
	
	public  GridView gridView;
	ViewGroup rootView;
	/**
	 * Static, so it outlives the view that used it until setAdapter replaces it.
	 */
	private static  adapter_album adapter;
	private static AlbumLoadTask loadTask;
	private static ProgressBar progressBar;
	Bundle savedState;
    
	public static void setAdapter(adapter_album gridAdapter) {
		adapter = gridAdapter;
	}
	public static adapter_album getAdapter() {
		return adapter;
	}
	
	public static ProgressBar getProgressBar() {
		return progressBar;
	}
	
	
	
	
		public static Fragment newInstance() {
			Fragment frag = new fragment_album();		
			return frag;
		}
	
		
		

	
		 @Override
		    public void onDestroyView() {
			 // cancel(true) also interrupts the task's worker thread if it is running.
			 if (loadTask != null && loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
				 loadTask.cancel(true);
		        }
		        super.onDestroyView();
		    }
		@Override
	    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState) {
			 rootView = (ViewGroup)inflater.inflate(R.layout.main_listviewnp, null);
			 savedState = savedInstanceState;
			
			 gridView = (GridView)rootView.findViewById(R.id.main_refactor_grid);
			 progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
			 
			 
		
			 
			 // The old task is cancelled before the static reference is overwritten, since
			 // afterwards it could no longer be reached.
			 if (loadTask != null && loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
				 loadTask.cancel(true);
	        }
			loadTask = new AlbumLoadTask(this, (byte) 0);
		     loadTask.execute();

	      
	        return rootView;
	    }

		
	
		
		@Override
		public void onResume() {
		super.onResume();
		 
		
		// Removes the cache entry for the changed album id so that album's image is loaded again,
		// then redraws the grid.
		if (adapter != null && common_class.refreshneededforalbumfragment) {
			adapter.mMemoryCache.remove(common_class.changedAlbumId);
		    adapter.notifyDataSetChanged();
		}
		
		
		}
		
    
@SuppressLint("DefaultLocale")
public void filter(CharSequence string) {
 // Filtering does nothing until an adapter has been set; when an adapter exists, the filter runs
 // asynchronously.
 if (adapter != null) {
	 adapter.getFilter().filter(string);
 }
}

		
@SuppressLint("NewApi")
@Override
public void onDestroy() {
if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
	loadTask.cancel(true);
}   
 		super.onDestroy();
 		
 						
	
 	}
	}
