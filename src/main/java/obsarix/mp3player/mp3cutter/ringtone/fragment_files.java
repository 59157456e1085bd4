/*
 * Browses the file system starting one directory above external storage, listing subdirectories
 * and supported audio files. Files count as accessible if they can be read or written, and the
 * list is sorted by path. Navigation state (current directory, file list, root path, scroll
 * history, highlight target) lives in static fields with getters, shared with the click listeners
 * built from this fragment. onback moves up one level, rebuilds the list and restores the scroll
 * position saved in history. At the top it asks the activity to exit. getAudioFilesOnDir queries
 * MediaStore for audio files directly inside one directory and records where a chosen path falls
 * in that result.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_filebrowser;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

import unnamed.BackClickListener;
import unnamed.FileBrowserItemClick;

public class fragment_files extends Fragment {
	
	
	
	ViewGroup rootView;
	Bundle savedState;
	private static File currentDir;
	private static ArrayList<File> files;
	private static ListView listView;
	private static adapter_filebrowser adapter;
	/**
	 * Parent of the starting directory; back navigation stops when the target directory equals it.
	 */
	private static String rootPath;
	/**
	 * Scroll positions stored as strings and parsed as integers; onback pops the last entry first.
	 */
	private static ArrayList<String> history;
	
	private static View backView;
	private static String highlightPath;
	/**
	 * Position of highlightPath in the list last built by getAudioFilesOnDir; it keeps its old
	 * value when no file matches.
	 */
	private static int highlightIndex = 0;
	
	
	
	public static void setDirectory(File directory) {
		currentDir = directory;
	}
	public static File getDirectory() {
		return currentDir;
	}
	
	public static ArrayList getFiles() {
	  return files;
	}
	
	public static ListView getListView() {
		  return listView;
		}
	public static void setAdapter(adapter_filebrowser filebrowserAdapter) {
		  adapter = filebrowserAdapter;
		}
	public static adapter_filebrowser getAdapter() {
		  return adapter;
		}
	public static void setHighlightPath(String path) {
		highlightPath = path;
	}
	
	public static String getHighlightPath() {
	  return highlightPath;
	}
	
	public static int getHighlightIndex() {
	  return highlightIndex;
	}
	
	public static View getBackView() {
		  return backView;
		}
	
	public static ArrayList getHistory() {
		  return history;
		}
	
	
	
		public static Fragment newInstance() {
			Fragment frag = new fragment_files();		
			return frag;
		}
	
		
		
		  @Override
		    public void onDestroyView() {
		        
		        super.onDestroyView();   
		    }
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			 rootView = (ViewGroup)inflater.inflate(R.layout.main_overviewnp, null);
			 savedState = savedInstanceState;
			 
			 listView = (ListView)rootView.findViewById(R.id.file_browser);
			 backView = rootView.findViewById(R.id.back_file_browser);
			
			 // History and file list are recreated with each view, so browsing restarts at the
			 // top.
			 history = new ArrayList<String>();
		  	 files = new ArrayList<File>();
		  	
		  	 String path = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
		  	 currentDir = new File(path);
		  	 // Set before stepping up so that, if the step below throws, browsing starts at the
		  	 // storage directory with its parent as root.
		  	 rootPath = currentDir.getParent().toString();
	    
		  	 //start browsing one level above the external storage directory
	    	 try {
	            	// For example /storage/emulated/0 becomes /storage/emulated, and rootPath
	            	// becomes /storage.
	            	path = currentDir.getParent().toString();
	            	currentDir = new File(path);
	            	rootPath = currentDir.getParent().toString();
			} catch (Exception e) { e.printStackTrace();}
			
		  	 // A directory that cannot be listed gives null and an empty list.
		  	 File[] listed = currentDir.listFiles();
		  	 if (listed != null) for(File file: listed) {
				// list directories and supported audio files that can be accessed
		  		if (file.isDirectory() || common_class.isSupportedFile(file)) {
					if (!isInaccessible(file)) {
						files.add(file);
					}
				}
			}
			
			// File ordering compares full paths; siblings therefore sort by name, with directories
			// and files interleaved.
			Collections.sort(files);
		  	
			// Listeners receive this fragment and act on the static state above.
			backView.setOnClickListener(new BackClickListener(this));
			
			adapter = new adapter_filebrowser(getActivity(), files);
	        listView.setAdapter(adapter);
	        listView.setOnItemClickListener(new FileBrowserItemClick(this));
	      
	        return rootView;
	    }

		
		
			/**
			 * We need to filter some restricted files
			 */
			public static boolean isFileInaccessible(File f) {
				// True only when the file is neither readable nor writable; a read-only file still
				// counts as accessible.
				return isInaccessible(f);
			}
	
			
			private static boolean isInaccessible(final File f) {
				return !f.canRead() && !f.canWrite();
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
			
			
			/**
			 * Get _ID and various file data for audio files in the given directory
			 */
			public ArrayList<AudioFile> getAudioFilesOnDir(String dir) {
				// This local list shadows the static file list, which stays untouched.
				ArrayList<AudioFile> files = new ArrayList<AudioFile>();
				
				Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				
				String[] cursor_cols = new String[] {
					MediaStore.Audio.AudioColumns._ID, // 0
					MediaStore.Audio.AudioColumns.ARTIST, // 1
					MediaStore.Audio.AudioColumns.ALBUM, // 2
					MediaStore.Audio.AudioColumns.ALBUM_ID, // 3
					MediaStore.Audio.AudioColumns.TRACK, // 4
					MediaStore.Audio.AudioColumns.TITLE, // 5
					MediaStore.Audio.AudioColumns.DURATION, // 6
					MediaStore.Audio.AudioColumns.DATA, // 7
					MediaStore.Audio.AudioColumns.YEAR // 8
				};
				// Gets all the audio files from directory "dir"
				Cursor cursor = getActivity().getContentResolver().query(
					uri,
					cursor_cols,
					MediaStore.Audio.AudioColumns.DATA + " LIKE ?",
				new String[]{ dir + '%' },
					MediaStore.Audio.AudioColumns.DATA);
				
				// Counts only files kept by the parent check, so highlightIndex matches a position
				// in the returned list.
				int pos = 0;
				if (cursor.moveToFirst()) do {
				// Index 7 is the DATA column, the file's full path.
				File file = new File(cursor.getString(7));
				// We need to make sure the audio file isn't in a sub-directory
				if (file.getParent().equals(dir)) {
					// Expects highlightPath to have been set before this is called.
					if (highlightPath.equals(file.getAbsolutePath())) {
						highlightIndex = pos;
					}
					files.add(new AudioFile(
							cursor.getLong(0),
							cursor.getString(1),
							 cursor.getString(2),
							 cursor.getLong(3),
							 cursor.getInt(4),
							 cursor.getString(5),
							 cursor.getLong(6),
							 cursor.getString(7),
							 cursor.getInt(8)));
						pos++;
					}
				} while (cursor.moveToNext());
				cursor.close();
				return files;
			}
			
			
			
       	
			
			@SuppressLint("NewApi")
			@Override
			public void onDestroy() {
				 
			
				
        	 	super.onDestroy();
        	
        	}

		
			@SuppressLint("NewApi")
			public void onback() {
				
				// The directory to move to is the current one's parent.
				String path = currentDir.getParent().toString();
				 try {
					 File parent_file  = currentDir.getParentFile();
					 
					 String parent = parent_file.getParent().toString();
					 // If the target's own parent is rootPath, the target is the starting level.
					 // For example, with /storage as root and /storage/emulated/0 open, the back
					 // view is hidden and history cleared.
					 if (parent.equals(rootPath)) {
	            		 backView.setVisibility(android.view.View.GONE);
	            		 history.clear();
	            		
	            	 } else {
	            		 backView.setVisibility(android.view.View.VISIBLE);
	            	 }
					 
					 } catch (Exception e) {e.printStackTrace();history.clear();}
				 
	                // Moving up is allowed only while the target is not rootPath; otherwise
	                // control passes to the activity's doublebackexit.
	                if (!path.equals(rootPath) && rootPath != null) {
	                	
	      
	                	 
	                	currentDir = new File(path);
	                	
	                   File[] filearray= currentDir.listFiles();

	           		
	           		// The shared list is cleared and refilled in place, then wrapped in a new
	           		// adapter.
	           		files.clear();
	           		for(File file: filearray) {
	           			// list directories and supported audio files that can be accessed
	           			if (file.isDirectory() || common_class.isSupportedFile(file)) {
	           				if (!isInaccessible(file)) {
	           					files.add(file);
	           				}
	           			}
	           		}
	           		
	           		Collections.sort(files);
	           	
	           		adapter = new adapter_filebrowser(getActivity(), files);
	           		listView.setAdapter(adapter);
	           		
	                // Restores the position saved when this directory was left; the offset stays
	                // 0, so that row is placed at the top edge. The position is only applied if
	                // the row still exists.
	                int historySize = history.size();
				 	if (historySize > 0){
					 int[] position = new int[2];
					 position[0] = Integer.valueOf(history.get(historySize - 1));
						history.remove(historySize - 1);
					if (listView != null && listView.getCount() > position[0])
						// restores the state to what it was before moving to this directory
						listView.setSelectionFromTop(position[0], position[1]);
				
					}
	                } else {
				
						MainActivity activity = (MainActivity) getActivity();
			            activity.doublebackexit();
			
	                }
				
				
			}
			@Override
			public void setMenuVisibility(final boolean visible) {
				super.setMenuVisibility(visible);
				// Each time this tab becomes visible, the limit 4 is passed to MainActivity's
				// setoffscreenlimit.
				if (visible && getActivity() instanceof MainActivity) {
					((MainActivity) getActivity()).setoffscreenlimit(4);
				}
			}


	}
