/*
 * Opens the options menu for one file browser row when its button is pressed. It loads eight
 * labels from resources and shows them in a list dialog. The chosen index goes to a
 * FileOptionsListener along with the row position, the delete label and the last label, which
 * titles the set-as-ringtone confirmation.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_filebrowser;

public final class FileOptionsClickListener implements View.OnClickListener {
	final adapter_filebrowser fileAdapter;
	private final int position;
	
	public FileOptionsClickListener(adapter_filebrowser adapter_filebrowserAdapter, int position) {
		fileAdapter = adapter_filebrowserAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		String playLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296329);
		String playFolderLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296351);
		String queueLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296332);
		String playlistLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296331);
		String cutLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296345);
		String shareLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296374);
		String deleteLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296336);
		String ringtoneLabel = adapter_filebrowser.getActivity(this.fileAdapter).getResources().getString(2131296377);
		// FileOptionsListener switches on the index, so this order fixes the actions: 0 play file,
		// 1 play folder, 2 queue, 3 add to playlist, 4 open the editor, 5 share, 6 delete, 7 set
		// as ringtone.
		String[] options = new String[]{playLabel, playFolderLabel, queueLabel, playlistLabel, cutLabel, shareLabel, deleteLabel, ringtoneLabel};
		ArrayAdapter arrayAdapter = new ArrayAdapter(adapter_filebrowser.getActivity(this.fileAdapter), android.R.layout.select_dialog_item, options);
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter_filebrowser.getActivity(this.fileAdapter));
		builder.setTitle(2131296340);
		builder.setAdapter(arrayAdapter, new FileOptionsListener(this, this.position, deleteLabel, ringtoneLabel));
		AlertDialog create = builder.create();
		create.show();
	}
}
