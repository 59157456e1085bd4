/*
 * Lists playlists, loaded by a PlaylistLoadTask into a list that backs the adapter. Unlike the
 * other tabs, its state is per instance, exposed through static methods that take the fragment as
 * an argument. refresh cancels any unfinished task and starts a new one. It runs from onCreateView
 * when the tab is already visible, and from setMenuVisibility each time the tab becomes visible
 * after its view exists. Tasks are cancelled again in onDestroyView and onDestroy.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_playlist;
import obsarix.mp3player.mp3cutter.ringtone.audio.playlistobj;

import unnamed.PlaylistItemClick;
import unnamed.PlaylistLoadTask;

public class fragment_playlist extends Fragment {
	
 
	ViewGroup rootView;
	Bundle savedState;
    /**
     * Stored only through getLoading and setLoading.
     */
    private Boolean loading = false;
	private ListView listView;
	private ProgressBar progressBar;
	private adapter_playlist adapter;
	private ArrayList<playlistobj> playlists;
	/**
	 * Each refresh replaces this reference with a new task.
	 */
	private	PlaylistLoadTask refreshTask;
  
	
	public static Boolean getLoading(fragment_playlist playlistsFragment) {
		return playlistsFragment.loading;
	}
	
	public static void setLoading(fragment_playlist playlistsFragment,Boolean newLoading) {
		playlistsFragment.loading = newLoading;
	}
	
	public static ProgressBar getProgressBar(fragment_playlist playlistsFragment) {
		return playlistsFragment.progressBar;
	}

	public static ArrayList getPlaylists(fragment_playlist playlistsFragment) {
		return playlistsFragment.playlists;
	}

	public static adapter_playlist getAdapter(fragment_playlist playlistsFragment) {
		return playlistsFragment.adapter;
	}
	
		public static Fragment newInstance() {
			Fragment frag = new fragment_playlist();		
			return frag;
		}

		 @Override
		    public void onDestroyView() {
			 if (refreshTask != null && refreshTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
				 refreshTask.cancel(true);
		        }
			 super.onDestroyView();
		    }
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			 
			 rootView = (ViewGroup)inflater.inflate(R.layout.main_listviewnp2, null);
			 savedState = savedInstanceState;
			 
			 listView = (ListView)rootView.findViewById(R.id.lv);
			 progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
			 // This same list object is what getPlaylists returns and what the adapter displays.
			 playlists = new ArrayList<playlistobj>();
		     adapter = new adapter_playlist(getActivity(), playlists);
	        listView.setAdapter(adapter);
	        // The click listener receives this fragment and can reach its state through the static
	        // accessors.
	        listView.setOnItemClickListener(new PlaylistItemClick(this));
	        // A tab made visible before its view existed loads now.
	        if (isMenuVisible())
	        	refresh();
	        return rootView;
	    }
		
		/**
		 * A new task is created every time, because an AsyncTask can only be executed once.
		 */
		public void refresh() {
			
			if (refreshTask != null && refreshTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
		    	refreshTask.cancel(true);
		}
			
				// The new task gets this fragment so it can use the static accessors above.
				refreshTask = new PlaylistLoadTask(this, (byte) 0);
			    refreshTask.execute();
		 			
		  		
	  	}
		
		
		
		@Override
		public void onResume() {
			super.onResume();
		  
			

			}
    		
	
		
		
	
		 @Override
		    public void setMenuVisibility(final boolean visible) {
			        super.setMenuVisibility(visible);
			        // Reloads every time the tab becomes visible while its view exists, so playlists
			        // changed elsewhere show up; onCreateView loads the others. refresh itself also
			        // cancels a running task.
			        if (visible && getView() != null) {//only when it's visible
			        	// Checked here so a running load is stopped as soon as the tab is shown
			        	// again.
			        	if (refreshTask != null && refreshTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
						    	refreshTask.cancel(true);
						}
						refresh();
			        }
			 }



		  	@SuppressLint("NewApi")
	     	@Override
	     	public void onDestroy() {
	     		
	     		// Cancelled here too, in case the fragment is destroyed while a load still runs.
	     		if (refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
	    		 	refreshTask.cancel(true);
	     		}
	     		
	     		super.onDestroy();
	     		}
	}
