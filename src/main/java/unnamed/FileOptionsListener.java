/*
 * Runs the action picked in the file browser options dialog on the file at position in the
 * adapter's mObjects_forfilter_filebrowser. The play items stop MDService and give it a new list:
 * either the one song in a SingleSongList, or every media store song in the file's folder starting
 * at play_position. Queue and playlist items look the file up with common_class.getAudioFileByPath
 * and add nothing for files the media store lacks. Edit starts AudioEditor and share sends a file
 * URI, while delete and ringtone open confirmations handled by FileDeleteListener and
 * RingtoneSetListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_filebrowser;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

final class FileOptionsListener implements DialogInterface.OnClickListener {
	final FileOptionsClickListener clickListener;
	private final String deleteTitle;
	private final int position;
	private final String removeTitle;
	
	FileOptionsListener(FileOptionsClickListener fileOptionsClickListener, int position, String deleteTitle, String removeTitle) {
		this.clickListener = fileOptionsClickListener;
		this.position = position;
		this.deleteTitle = deleteTitle;
		this.removeTitle = removeTitle;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		MDService service = MDService.get(adapter_filebrowser.getActivity(this.clickListener.fileAdapter));
		switch (which) {
		case 0:
			// A failure while stopping is only printed, so the chosen song still starts.
			try {
				if (service.isPlaying()) {
					service.stop();
				}
			} catch (Exception exception_e) {
				exception_e.printStackTrace();
			}
			// The chosen path is stored on the adapter, and case 1 compares each folder song
			// against it to find the start index.
			this.clickListener.fileAdapter.path = this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath();
			AudioFile audioFileByPath = common_class.getAudioFileByPath(adapter_filebrowser.getActivity(this.clickListener.fileAdapter), this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath());
			// A file unknown to the media store is not played, even though playback has already
			// been stopped above.
			if (audioFileByPath != null) {
				service.setAllSongs(new SingleSongList(this, audioFileByPath));
				service.playFile(0, true);
			}
			break;
		case 1:
			dialogInterface.cancel();
			try {
				if (service.isPlaying()) {
					service.stop();
				}
			} catch (Exception exception_e) {
				exception_e.printStackTrace();
			}
			this.clickListener.fileAdapter.path = this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath();
			String parent = this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getParent();
			ArrayList<AudioFile> arrayList = new ArrayList<>();
			Log.d("devlog", "Loading file " + parent);
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			Log.d("devlog", "videosUri = " + uri.toString());
			// Asks the media store for every audio row whose data path starts with the folder
			// path, sorted by path. The prefix also matches subfolders and sibling folders such as
			// /Music2 for /Music, which the loop drops. The projection order fixes the column
			// indexes 0 to 8 read below.
			Cursor query = adapter_filebrowser.getActivity(this.clickListener.fileAdapter).getContentResolver().query(uri, new String[]{"_id", "artist", "album", "album_id", "track", "title", "duration", "_data", "year"}, "_data LIKE ?", new String[]{parent + '%'}, "_data");
			int count = 0;
			// A chosen file the media store lacks starts the folder at its first song.
			adapter_filebrowser.play_position = 0;
			if (query.moveToFirst()) {
				do {
					// Only files directly in the same folder are queued
					File file = new File(query.getString(7));
					if (file.getParent().equals(parent)) {
						// count is the index the song will have in arrayList. For example, with
						// a.mp3, b.mp3 and c.mp3 in the folder and b chosen, play_position becomes
						// 1.
						if (this.clickListener.fileAdapter.path.equals(file.getAbsolutePath())) {
							adapter_filebrowser.play_position = count;
						}
						long id = query.getLong(0);
						String artist = query.getString(1);
						String album = query.getString(2);
						long albumId = query.getLong(3);
						int track = query.getInt(4);
						String title = query.getString(5);
						long duration = query.getLong(6);
						String data = query.getString(7);
						int year = query.getInt(8);
						arrayList.add(new AudioFile(id, artist, album, albumId, track, title, duration, data, year));
						count++;
					}
				} while (query.moveToNext());
			}
			query.close();
			// If no song is found, the service keeps its current list, although playback was
			// already stopped.
			if (arrayList.size() > 0) {
				service.setAllSongs(arrayList);
				service.playFile(adapter_filebrowser.play_position, true);
			}
			break;
		case 2:
			dialogInterface.cancel();
			AudioFile songToQueue = common_class.getAudioFileByPath(adapter_filebrowser.getActivity(this.clickListener.fileAdapter), this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath());
			if (songToQueue != null) {
				service.addSongPlaylist(songToQueue);
			}
			// saveSongs is called even when the file was not found and nothing was added.
			service.saveSongs();
			break;
		case 3:
			AudioFile songForPlaylist = common_class.getAudioFileByPath(adapter_filebrowser.getActivity(this.clickListener.fileAdapter), this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath());
			if (songForPlaylist != null) {
				// The media store id is parsed to an int, because add_to_playlist takes an int
				// array.
				common_class.add_to_playlist(adapter_filebrowser.getActivity(this.clickListener.fileAdapter), new int[]{Integer.parseInt(songForPlaylist.getId())});
			}
			break;
		case 4:
			// Only MP3 files go to the editor, and the file must still exist on disk. Each failed
			// check shows its own toast and ends the action.
			if (!common_class.isMp3(this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath())) {
				Toast.makeText(adapter_filebrowser.getActivity(this.clickListener.fileAdapter), adapter_filebrowser.getActivity(this.clickListener.fileAdapter).getResources().getString(2131296381), Toast.LENGTH_LONG).show();
				break;
			}
			if (!new File(this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath()).exists()) {
				Toast.makeText(adapter_filebrowser.getActivity(this.clickListener.fileAdapter), adapter_filebrowser.getActivity(this.clickListener.fileAdapter).getResources().getString(2131296362), Toast.LENGTH_LONG).show();
				break;
			}
			// Audio that is playing is toggled with playPause before the editor opens. A false
			// result clears the notification, and a true one updates it.
			if (service.isPlaying()) {
				if (!service.playPause()) {
					service.clearNotification();
				} else {
					service.update_notification();
				}
			}
			Bundle bundle = new Bundle();
			bundle.putString("url", this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath());
			adapter_filebrowser.getActivity(this.clickListener.fileAdapter).startActivity(new Intent(adapter_filebrowser.getActivity(this.clickListener.fileAdapter), AudioEditor.class).putExtras(bundle));
			break;
		case 5:
			Intent intent = new Intent("android.intent.action.SEND");
			File file = new File(this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getAbsolutePath());
			intent.setType("audio/*");
			intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
			adapter_filebrowser.getActivity(this.clickListener.fileAdapter).startActivity(Intent.createChooser(intent, adapter_filebrowser.getActivity(this.clickListener.fileAdapter).getResources().getString(2131296374)));
			break;
		case 6:
			dialogInterface.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter_filebrowser.getActivity(this.clickListener.fileAdapter));
			builder.setTitle(this.deleteTitle);
			// The message is the file name plus a resource string. Only the positive button
			// reaches FileDeleteListener, which deletes the file and removes the row from both
			// lists.
			builder.setMessage(this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getName() + " " + adapter_filebrowser.getActivity(this.clickListener.fileAdapter).getResources().getString(2131296356)).setCancelable(false).setPositiveButton(2131296338, new FileDeleteListener(this, this.position)).setNegativeButton(2131296339, new FileDeleteCancelListener(this));
			builder.create().show();
			break;
		case 7:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(adapter_filebrowser.getActivity(this.clickListener.fileAdapter));
			builder2.setTitle(this.removeTitle);
			// This confirmation is titled with the eighth label and shows only the file name. Its
			// positive button passes the same position to RingtoneSetListener.
			builder2.setMessage(this.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(this.position).getName()).setCancelable(false).setPositiveButton(2131296338, new RingtoneSetListener(this, this.position)).setNegativeButton(2131296339, new FileDialogCancelListener(this));
			AlertDialog create = builder2.create();
			create.show();
			break;
			default:
		}
	}
}
