/*
 * Handles the three action buttons under an expanded TrimmedTones row, each acting on
 * list[position]. button1 opens a rename dialog, button2 opens a delete confirmation, and button3
 * opens the AudioOptions screen for that file. The dialog listeners it creates keep this object as
 * their owner so they can reach tones as context.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.mycustomexpandable.list.ActionSlideExpandableListView;

import java.io.File;
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.TrimmedTones;

public final class TrimmedTonesActionListener implements
        ActionSlideExpandableListView.OnActionClickListener {
    public TrimmedTonesActionListener(TrimmedTones trimmedtones, ArrayList arraylist) {
        this.tones = trimmedtones;
        this.list = arraylist;
    }

    /**
     * Package-visible so the rename and delete listeners can use it as context and to start list
     * reloads.
     */
    final TrimmedTones tones;
    private final ArrayList list;

    @Override
    public final void onClick(View listView, View buttonview, int position) {
        if(buttonview.getId()==R.id.button1) {
            final Dialog dialog = new Dialog(this.tones);
            // It must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            // cancel, rename and dname are looked up in the dialog's own layout, so setContentView
            // must run before these calls.
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
            Button renameButton = (Button) dialog.findViewById(R.id.rename);
            EditText editText = (EditText) dialog.findViewById(R.id.dname);
            cancelButton.setOnClickListener(new DismissDialogListener(this,dialog));
            // The rename handler gets the same list and position, so it renames the file this row
            // shows.
            renameButton.setOnClickListener(new RenameConfirmListener(this,editText,list,position,dialog));
            dialog.show();
        } else if(buttonview.getId()==R.id.button2) {
            final AlertDialog alert = new AlertDialog.Builder(this.tones).create();
            alert.setTitle(this.tones.getString(R.string.confirmdelete));
            // The title and message share the confirmdelete text, and the message adds " ?"; for
            // example, "Delete" becomes "Delete ?".
            alert.setMessage((new StringBuilder(String.valueOf(this.tones.getString(R.string.confirmdelete)))).append(" ?").toString());
            // Yes deletes through TrimmedDeleteConfirmListener; No only dismisses the dialog.
            alert.setButton(alert.BUTTON_POSITIVE, this.tones.getString(android.R.string.yes), new TrimmedDeleteConfirmListener(this,list,position));
            alert.setButton(alert.BUTTON_NEGATIVE, this.tones.getString(android.R.string.no), new DialogDismissListener(this,alert));
            alert.show();
        } else if(buttonview.getId()==R.id.button3) {
            Bundle bundle = new Bundle();
            // Passed under "Uri" as a file URI string, the same key PlayUriClickListener and
            // OptionsTonesClickListener read from their bundle.
            bundle.putString("Uri", Uri.fromFile(new File(list.get(position).toString())).toString());
            Intent intent = (new Intent(this.tones, AudioOptions.class)).putExtras(bundle);
            // Started without a request code, so no result returns to this listener.
            this.tones.startActivity(intent);
        }
    }
}
