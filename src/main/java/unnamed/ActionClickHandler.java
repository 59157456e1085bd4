/*
 * Turns taps on the three buttons of an expanded list row into rename, delete or open-in-editor
 * flows for the file at that row. The rename and delete branches only build dialogs; the file work
 * happens later in RenameClickListener and DeleteClickListener, which get this handler and the row
 * position and reach the file list through owner.tones. The third branch starts AudioOptions at
 * once and passes the file as a file URI string under the key "Uri".
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.mycustomexpandable.list.ActionSlideExpandableListView;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;

/**
 * Handles the buttons that slide out under a list row; position indexes owner.tones.files, and
 * any other view id is ignored.
 */
final class ActionClickHandler implements ActionSlideExpandableListView.OnActionClickListener {
	/**
	 * Gives every listener built here a route to the hosting screen through owner.tones, which
	 * supplies both the Context and the files list.
	 */
	final FileListLoader owner;

	ActionClickHandler(FileListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View listView, View clickedView, final int position) {
		if (clickedView.getId() == R.id.button1) {
			final Dialog dialog = new Dialog(owner.tones);
			// The title bar is removed before setContentView, because a window feature must be
			// requested before the content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(2130903047);
			// The input and both buttons are looked up in the layout set above, so these ids must
			// exist in it; otherwise they are null and setOnClickListener throws.
			final EditText nameInput = dialog.findViewById(2131099676);
			Button cancelButton = dialog.findViewById(2131099678);
			Button renameButton = dialog.findViewById(2131099679);
			cancelButton.setOnClickListener(new TrimmedRenameCancelListener(this, dialog));

			// The row position is captured now and read only when Rename is pressed, so the rename
			// acts on whatever file is at that index at that moment.
			renameButton.setOnClickListener(new RenameClickListener(this, nameInput, position, dialog));


			dialog.show();
		} else if (clickedView.getId() == R.id.button2) {
			final AlertDialog deleteDialog = new AlertDialog.Builder(owner.tones).create();
			deleteDialog.setTitle(owner.tones.getString(2131296336));
			deleteDialog.setMessage(owner.tones.getString(2131296336));

			// Yes hands the delete to DeleteClickListener; No only dismisses the dialog.
			deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, owner.tones.getString(android.R.string.yes), new DeleteClickListener(this, position));

			deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, owner.tones.getString(android.R.string.no), new TrimmedDeleteCancelListener(this, deleteDialog));

			deleteDialog.show();
		} else if (clickedView.getId() == R.id.button3) {
			Intent audioOptionsIntent = new Intent(owner.tones, AudioOptions.class);
			Bundle audioOptionsBundle = new Bundle();
			// The list entry becomes a File through toString and then a file URI string, which is
			// the form the "Uri" extra carries.
			File audioFile = new File(owner.tones.files.get(position).toString());
			audioOptionsBundle.putString("Uri", Uri.fromFile(audioFile).toString());
			audioOptionsIntent.putExtras(audioOptionsBundle);
			owner.tones.startActivity(audioOptionsIntent);
		}
	}
}
