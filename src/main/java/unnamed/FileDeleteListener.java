package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_filebrowser;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

/**
 * Deletes the chosen file from the media store (if indexed) and from disk, then drops its row.
 */
final class FileDeleteListener implements DialogInterface.OnClickListener {
	final FileOptionsListener owner;
	private final int position;
	
	FileDeleteListener(FileOptionsListener fileOptionsListener, int position) {
		owner = fileOptionsListener;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		Boolean file_d;
		AudioFile audioFile = common_class.getAudioFileByPath(adapter_filebrowser.getActivity(owner.clickListener.fileAdapter), owner.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(position).getAbsolutePath());
		// Files unknown to the media store have no entry to remove there
		if (audioFile != null) {
			Uri uri = audioFile.getUri();
			adapter_filebrowser.getActivity(owner.clickListener.fileAdapter).getContentResolver().delete(uri, null, null);
		}
		file_d = true;
		// Indexed files are deleted by their media store data path, others by the listed absolute
		// path.
		file_d = Boolean.valueOf(new File(audioFile != null ? audioFile.getData() : owner.clickListener.fileAdapter.mObjects_forfilter_filebrowser.get(position).getAbsolutePath()).delete());
		if (!file_d.booleanValue()) {
			Toast.makeText(adapter_filebrowser.getActivity(owner.clickListener.fileAdapter), adapter_filebrowser.getActivity(owner.clickListener.fileAdapter).getResources().getString(2131296355), Toast.LENGTH_SHORT).show();
		}
		// The row is removed, from the shown (maybe filtered) list and from the full list, and
		// redrawn even when the file delete fails; the toast is the only signal.
		owner.clickListener.fileAdapter.total_filebrowser.remove(owner.clickListener.fileAdapter.mObjects_forfilter_filebrowser.remove(position));
		owner.clickListener.fileAdapter.notifyDataSetChanged();
	}
}
