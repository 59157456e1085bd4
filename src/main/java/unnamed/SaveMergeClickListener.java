/*
 * Handles Ok in the merge name dialog: it renames the temporary merged file to the typed name
 * under Mp3cutter/Merged and registers it in the media store and with the scanner. It then opens
 * AudioOptions on the file and clears the static merge state. Empty names, taken names and failed
 * renames only show a toast, and the dialog is cancelled at the end of each outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;

final class SaveMergeClickListener implements DialogInterface.OnClickListener {
    private final EditText input;

    final MergeTask task;

    SaveMergeClickListener(MergeTask task, EditText input) {
        this.task = task;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        String str = this.input.getText().toString();
        if (str.length() > 0) {
            // A taken name, such as typing "song" when song.mp3 exists, is refused, so nothing is
            // overwritten and the temp file stays.
            if (new File(Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + str + ".mp3").exists()) {
                Toast.makeText(this.task.activity, str + " " + this.task.activity.getString(2131296384), Toast.LENGTH_LONG).show();
            } else if (!new File(fusionmaker.str_temp_mergedURL).renameTo(new File(Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + str + ".mp3"))) {
                // A failed rename (e.g. a name with a '/') keeps the temporary file and the merge state.
                Toast.makeText(this.task.activity, 2131296313, Toast.LENGTH_LONG).show();
            } else {
                // The scan broadcast is built here but is sent only after the media-store insert
                // and the result are set.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + str + ".mp3")));
                // length() is read after the rename, so the _size column gets the merged file's
                // size.
                long fileSize = new File(Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + str + ".mp3").length();
                // The artist column gets a fixed resource string, the same for every merge.
                String fileName = "" + this.task.activity.getString(2131296323);
                ContentValues values = new ContentValues();
                values.put("_data", Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + str + ".mp3");
                values.put("title", str);
                values.put("_size", fileSize);
                values.put("mime_type", "audio/mpeg");
                values.put("artist", fileName);
                // getContentUriForPath picks the internal or external audio table from the target
                // path.
                Uri saveuri = this.task.activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + str + ".mp3"), values);
                // The data is the new media-store entry's URI.
                this.task.activity.setResult(Activity.RESULT_OK, new Intent().setData(saveuri));
                Toast.makeText(this.task.activity, 2131296316, Toast.LENGTH_LONG).show();
                this.task.activity.sendBroadcast(scanIntent);
                Bundle bundle = new Bundle();
                // AudioOptions receives the file URI as the string extra "Uri", not the
                // media-store URI used for the result.
                bundle.putString("Uri", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + str + ".mp3")).toString());
                this.task.activity.startActivity(new Intent(this.task.activity, AudioOptions.class).putExtras(bundle));
                dialog.dismiss();
                // Clearing the static labels, paths and temp fields resets the merge screen for a
                // new pair of songs.
                fusionmaker.txt_song1.setText("");
                fusionmaker.txt_song2.setText("");
                fusionmaker.songpath1 = "";
                fusionmaker.songpath2 = "";
                fusionmaker.str_temp_name = "";
                fusionmaker.str_temp_mergedURL = "";
            }
        } else {
            // An empty name only warns, and the temp file is kept.
            Toast.makeText(this.task.activity, 2131296371, Toast.LENGTH_LONG).show();
        }
        dialog.cancel();
    }
}
