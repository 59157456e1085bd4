/*
 * Rebuilds the TrimmedTones file list off the UI thread and then shows it. doInBackground replaces
 * tones.files with the non-empty .mp3 or .MP3 paths from getFilePaths. onPostExecute runs on the
 * UI thread, wraps those paths in an ArrayAdapter for the expandable list and wires the list's
 * three row buttons. The rename and delete listeners start a new loader after each change so the
 * screen refreshes.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.mycustomexpandable.list.ActionSlideExpandableListView;

import java.io.File;
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.R;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.TrimmedTones;

public final class FileListLoader extends AsyncTask<Object, Object, Object> {
    public FileListLoader(TrimmedTones trimmedtones) {
        this.tones = trimmedtones;
    }
    final TrimmedTones tones;

    @Override
    protected final Object doInBackground(Object[] obj) {
        // Each run starts a fresh list, so a reload drops paths that no longer qualify.
        this.tones.files = new ArrayList();
        String[] paths = TrimmedTones.getFilePaths(this.tones);
        if(paths!=null) {
            // keep only non-empty mp3 files
            for(int i=0; i<paths.length; i++)
                if(new File(paths[i]).length()<=0L) {
                    // A missing file also reports length 0, so it is skipped here too.
                    continue;
                } else if(paths[i].endsWith(".mp3") || paths[i].endsWith(".MP3")) {
                    this.tones.files.add(paths[i]);
                    continue;
                }
            for(int j=0; j<this.tones.files.size(); j++) {
                Log.e("FileUrl", this.tones.files.get(j).toString());
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        ActionSlideExpandableListView actionlist = (ActionSlideExpandableListView) this.tones.findViewById(R.id.items);
        ArrayAdapter adapter = new ArrayAdapter(this.tones, R.layout.list_item,R.id.list_item_title, TrimmedTones.toItemList(this.tones.files));
        actionlist.setAdapter(adapter);
        actionlist.setItemActionListener(new ActionClickHandler(this), R.id.button1, R.id.button2, R.id.button3);
    }
}
