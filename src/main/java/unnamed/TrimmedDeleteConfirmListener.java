/*
 * Deletes the file at list[position] when the delete dialog's positive button is pressed. It then
 * sends a media scan for that path and reloads the TrimmedTones list.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;

final class TrimmedDeleteConfirmListener implements DialogInterface.OnClickListener {
    TrimmedDeleteConfirmListener(TrimmedTonesActionListener trimmedtonesactionlistener, ArrayList arraylist,int position) {
        this.list = arraylist;
        this.owner=trimmedtonesactionlistener;
        this.position=position;
    }

    final TrimmedTonesActionListener owner;
    private final ArrayList list;
    private final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File oldFile = new File(list.get(position).toString());
        // delete returns false when the file can't be removed; in that case the del_fail toast
        // shows and the list is left as it was.
        boolean isDeleted = oldFile.delete();
        if (isDeleted) {
            Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanFileIntent.setData(Uri.fromFile(oldFile));
            // The scan broadcast is sent for the old path so the media scanner looks at it again.
            this.owner.tones.sendBroadcast(scanFileIntent);
            (new FileListLoader(this.owner.tones)).execute();
        } else {
            Toast.makeText(this.owner.tones, this.owner.tones.getString(R.string.del_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
