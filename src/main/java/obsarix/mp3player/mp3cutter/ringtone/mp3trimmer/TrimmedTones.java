package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.mycustomexpandable.list.ActionSlideExpandableListView;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileListLoader;
import unnamed.TonesSearchWatcher;
import unnamed.TrimmedTonesActionListener;
import unnamed.TrimmedTonesFinishListener;

/**
 * List of the cut tones in Mp3cutter/Trimmed; each row slides open to rename, delete or open the
 * tone's options, and the search box filters the rows by name.
 */
public class TrimmedTones extends Activity {

    /** Full paths of the listed tones (FileListLoader fills it) and of those matching the search. */
    public ArrayList<String> files = new ArrayList<String>();
    public ArrayList<String> filteredFiles = new ArrayList<String>();
    public EditText searchBox;
    private File folder;

    /** Full paths of the files now in the folder; null when it can't be read. */
    public static String[] getFilePaths(TrimmedTones tones) {
        File[] list = tones.folder.listFiles();
        if (list == null) {
            return null;
        }
        String[] paths = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            paths[i] = list[i].getPath();
        }
        return paths;
    }

    /** The file names the rows show for the given paths. */
    public static ArrayList<String> toItemList(ArrayList<String> paths) {
        ArrayList<String> names = new ArrayList<String>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        return names;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trimmed_tones);
        folder = new File(Environment.getExternalStorageDirectory() + "/Mp3cutter/Trimmed");
        findViewById(R.id.trimmed_tones_back).setOnClickListener(new TrimmedTonesFinishListener(this));
        searchBox = (EditText) findViewById(R.id.trimmed_tones_search);
        searchBox.addTextChangedListener(new TonesSearchWatcher(this));
        ((ActionSlideExpandableListView) findViewById(R.id.items)).enableExpandOnItemClick();
        new FileListLoader(this).execute();
    }

    /** Shows the given tones; the row actions then act on this list. */
    public void displaylist(ArrayList<String> list) {
        ActionSlideExpandableListView listView = (ActionSlideExpandableListView) findViewById(R.id.items);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.list_item_title, toItemList(list)));
        listView.setItemActionListener(new TrimmedTonesActionListener(this, list), R.id.button1, R.id.button2, R.id.button3);
    }
}
