/*
 * Handles taps in the file browser using the static state of fragment_files: the current
 * directory, the shown files, the scroll history, the highlight path and the adapter. A tapped
 * folder is listed and becomes the new directory, keeping only subfolders and supported,
 * accessible files. A tapped file stops any playback and hands the audio files of its folder to
 * MDService, starting at the highlighted one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_filebrowser;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.fragment_files;

public final class FileBrowserItemClick implements AdapterView.OnItemClickListener {
	final fragment_files fragment;

	public FileBrowserItemClick(fragment_files fragment_files) {
		this.fragment = fragment_files;
	}

	@Override
	public final void onItemClick(AdapterView<?> parentView, View selectedItemView,
			int position, long id) {
			
		adapter_filebrowser adapter = fragment_files.getAdapter();
		ArrayList<File> files = adapter.getList();
		// The entry is resolved against the current directory, and only a real folder descends;
		// anything else takes the play branch.
		if (new File(fragment_files.getDirectory(), files.get(position).getName())
				.isDirectory()) try {
			// listFiles() returns null for a folder that cannot be read: the catch below then shows
			// the toast, and the directory and the list stay as they are.
			File list[] = new File(fragment_files.getDirectory(), files.get(position).getName()).listFiles();
			if (list == null) throw new java.io.IOException(files.get(position).getPath());
			// The back control appears because there is now a parent level to return to.
			fragment_files.getBackView().setVisibility(View.VISIBLE);
			fragment_files.setDirectory(new File(fragment_files.getDirectory(),
					files.get(position).getName()));
			fragment_files.getFiles().clear();
			for (File currentfile : list)
				if ((currentfile.isDirectory() || common_class
						.isSupportedFile(currentfile))
						&& !fragment_files.isFileInaccessible(currentfile))
					fragment_files.getFiles().add(currentfile);
			// File's natural order compares path names, so folders and files are mixed in one
			// name-sorted list.
			Collections.sort(fragment_files.getFiles());
			// The first visible position of the level being left is pushed before the adapter is
			// replaced, so that level's scroll position is saved.
			fragment_files.getHistory().add(
					String.valueOf(fragment_files.getListView().getFirstVisiblePosition()));
			fragment_files.setAdapter(new adapter_filebrowser(fragment.getActivity(), fragment_files.getFiles()));
			fragment_files.getListView().setAdapter(fragment_files.getAdapter());
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.cant_comp_percentage), Toast.LENGTH_SHORT).show();
		}
		else {
			// play this file
			MDService service = MDService.get(fragment.getActivity());
			// A failure while stopping is only printed, so the new song still starts.
			try {
				if (service.isPlaying()) {
					service.stop();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Stored before playback, because playFile later starts at getHighlightIndex().
			fragment_files.setHighlightPath(files.get(position).getAbsolutePath());
			System.out.println(fragment_files.getHighlightPath());
			ArrayList<AudioFile> folderSongs=fragment.getAudioFilesOnDir(files.get(position).getParent());
			// An empty folder list shows a toast and leaves the service's current song list as it
			// was.
			if (folderSongs.size()>0) {
				service.setAllSongs(folderSongs);
				
				service.playFile(fragment_files.getHighlightIndex(), true);
			}
			else
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cant_play_this_song), Toast.LENGTH_SHORT).show();

		}

	}
}
