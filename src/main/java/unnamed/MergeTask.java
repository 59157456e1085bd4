/*
 * AsyncTask flow: onPreExecute shows the activity's progress bar, and doInBackground copies from
 * the static songpath1 and songpath2 fields and records the result path. onPostExecute then hides
 * the bar and shows either an error toast or a name dialog. The static fields of fusionmaker are
 * the state shared with the listeners that clear the songs or rename the result.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;

/**
 * Joins the two chosen songs by appending their bytes into a temporary file under
 * Mp3cutter/Merged, then asks for a final name.
 */
public final class MergeTask extends AsyncTask {
    final fusionmaker activity;

    public MergeTask(fusionmaker activity, byte b) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fusionmaker.getProgressBar(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // A task cancelled before copying starts returns null without opening any file.
        if (isCancelled()) {
            return null;
        }
        int bytesRead;
        InputStream in = null;
        OutputStream output = null;
        try {
            byte[] buffer;
            // The name is "temp" plus a random int with any minus sign removed, so -12345 gives
            // temp12345. The output opens in append mode, so an existing file with that name is
            // extended rather than replaced.
            fusionmaker.str_temp_name = ("temp" + new Random().nextInt()).replace("-", "");
            in = new FileInputStream(fusionmaker.songpath1);
            // One 1 MiB buffer serves both inputs; each write copies only bytesRead bytes, so the
            // last partial chunk is copied exactly.
            buffer = new byte[1048576];
            // If Mp3cutter/Merged does not exist, opening throws FileNotFoundException and the
            // task ends with a null result.
            output = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + fusionmaker.str_temp_name + ".mp3"), true);
            while (true) {
                bytesRead = in.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
                output.flush();
            }
            in.close();
            in = new FileInputStream(fusionmaker.songpath2);
            while (true) {
                bytesRead = in.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
                output.flush();
            }
            in.close();
            output.close();
            // The path is recorded only after both copies finish, and 0 marks success; any
            // exception falls through to return null.
            fusionmaker.str_temp_mergedURL = Environment.getExternalStorageDirectory() + "/Mp3cutter/Merged/" + fusionmaker.str_temp_name + ".mp3";
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Closes what a failure left open; closing a closed stream does nothing.
            try {
                if (in != null) in.close();
                if (output != null) output.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            fusionmaker.getProgressBar(this.activity).setVisibility(View.GONE);
            // A failed merge (null result) shows the error instead of the name dialog.
            if (result == null) {
                Toast.makeText(this.activity, 2131296313, Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
            alert.setTitle("Title");
            alert.setMessage("Message");
            EditText input = new EditText(this.activity);
            alert.setView(input);
            // Ok hands the typed name to SaveMergeClickListener; Cancel only closes the dialog.
            alert.setPositiveButton("Ok", new SaveMergeClickListener(this, input));
            alert.setNegativeButton("Cancel", new CancelClickListener(this));
            alert.show();
        }
    }
}
