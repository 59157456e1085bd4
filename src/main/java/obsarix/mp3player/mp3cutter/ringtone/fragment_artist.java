/*
 * Shows the artist list, loaded by an ArtistLoadTask started each time the view is created. The
 * adapter, progress bar and task are static fields exposed through static getters and setAdapter,
 * so every instance shares them. An unfinished task is cancelled before a new one starts and again
 * in onDestroyView and onDestroy, so only the latest load is tracked. filter passes search text to
 * the adapter's filter once an adapter has been set.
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

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_artist;

import unnamed.ArtistLoadTask;

public class fragment_artist extends Fragment {
	public  ViewGroup rootView;
	Bundle savedState;
    
	private static ProgressBar progressBar;
	/**
	 * Null until setAdapter is called; filter ignores input until then.
	 */
	private static adapter_artist adapter;
	public static void setAdapter(adapter_artist artistAdapter) {
		adapter = artistAdapter;
	}
	public static adapter_artist getAdapter() {
		return adapter;
	}
	
	public static ProgressBar getProgressBar() {
		return progressBar;
	}
	
	/**
	 * A single static task shared by all instances; each onCreateView replaces it.
	 */
	private static ArtistLoadTask loadTask;
	
	
		public static Fragment newInstance() {
			Fragment frag = new fragment_artist();		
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
		    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState) {
			 rootView = (ViewGroup)inflater.inflate(R.layout.main_listviewnp2, null);
			 savedState = savedInstanceState;
			 
			 progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
			 // Cancels the previous unfinished load before the reference is replaced, so two loads
			 // never both remain tracked.
			 if (loadTask != null && loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
				 loadTask.cancel(true);
	        }
				loadTask = new ArtistLoadTask(this, (byte) 0);
			     loadTask.execute();
			 return rootView;
		 }

    
             @SuppressLint("DefaultLocale")
    		public void filter(CharSequence string) {
    		 if (adapter != null) {
    		 adapter.getFilter().filter(string);
    		 }
    		}
		
         	@Override
         	public void onResume() {
         		super.onResume();
         	  
         		}
         	@SuppressLint("NewApi")
         	@Override
         	public void onDestroy() {
					// Checked again here because the task may still be running if the view was
					// never destroyed separately.
					if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
						loadTask.cancel(true);
					}
				 
         		super.onDestroy();
         		
         		
         		}
	}
