/*
 * Activity for choosing two songs and merging them. onCreate attaches click listeners that are
 * given this activity, makes sure three folders exist under Mp3cutter in external storage, fills a
 * ViewPager from fusion_maker_adapter and watches the name field with FilterTextWatcher. The
 * chosen paths, the temporary name, the merged URL and the two song TextViews are public statics
 * that other classes read and write without an instance. A MergeTask handed in through
 * setMergeTask is cancelled in onDestroy if it has not finished, and onStart makes sure MDService
 * is running.
 */
package obsarix.mp3player.mp3cutter.ringtone.fusion;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.fusion_maker_adapter;

import unnamed.FusionFinishClick;
import unnamed.FusionSwapClick;
import unnamed.FusionStartClick;
import unnamed.VisibilityToggleListener;
import unnamed.ClearSong1Listener;
import unnamed.ClearSong2Listener;
import unnamed.FilterTextWatcher;
import unnamed.MergeTask;

public class fusionmaker extends FragmentActivity {

    /**
     * Empty strings rather than null until a song is chosen.
     */
    public static String songpath1 = "";
    public static String songpath2 = "";
    private ViewPager viewPager;
    private EditText nameEditText;
    private ProgressBar progressBar;
    /**
     * Reassigned in every onCreate, so these point at the views of the most recently created
     * activity.
     */
    public static TextView txt_song1;
    public static TextView txt_song2;
    public static String str_temp_name = "";
    private MergeTask mergeTask;
    public static String str_temp_mergedURL = "";

    /**
     * These static accessors take the instance explicitly so that helper classes can reach its
     * private fields.
     */
    public static ViewPager getViewPager(fusionmaker fusionmaker) {
        return fusionmaker.viewPager;
    }

    public static EditText getNameEditText(fusionmaker fusionmaker) {
        return fusionmaker.nameEditText;
    }

    public static void setMergeTask(fusionmaker fusionmaker,
                                    MergeTask mergeTask) {
        fusionmaker.mergeTask = mergeTask;
    }

    public static MergeTask getMergeTask(fusionmaker fusionmaker) {
        return fusionmaker.mergeTask;
    }

    public static ProgressBar getProgressBar(fusionmaker fusionmaker) {
        return fusionmaker.progressBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Holo theme exists only from API 11, and it is set before setContentView so the
        // inflated views use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setTheme(android.R.style.Theme_Holo_NoActionBar);
        }
        setContentView(R.layout.acitvity_fusion_maker);

        // The header layout acts as the back control.
        LinearLayout btnBack = (LinearLayout) findViewById(R.id.activity_fusion_maker_llHeader);
        btnBack.setOnClickListener(new FusionFinishClick(this));

        progressBar = (ProgressBar) findViewById(R.id.activity_fusion_maker_pb);

        ImageView imageView = (ImageView) findViewById(R.id.activity_fusion_maker_ivSwap);
        imageView.setOnClickListener(new FusionSwapClick(this));

        ImageView imageView1 = (ImageView) findViewById(R.id.activity_fusion_maker_ivStart);
        imageView1.setOnClickListener(new FusionStartClick(this));

        ImageView imageView2 = (ImageView) findViewById(R.id.activity_fusion_maker_ivTogglevisibility);
        // This listener is also given the ImageView it is attached to.
        imageView2
                .setOnClickListener(new VisibilityToggleListener(this, imageView2));

        txt_song1 = (TextView) findViewById(R.id.activity_fusion_maker_txtSong1);
        txt_song1.setOnClickListener(new ClearSong1Listener(this));
        txt_song2 = (TextView) findViewById(R.id.activity_fusion_maker_txtSong2);
        txt_song2.setOnClickListener(new ClearSong2Listener(this));

        String[] folders = new String[]{"Trimmed", "Merged", ".T.m.p"};

        for (String folder : folders) {

            // Builds paths such as <external storage>/Mp3cutter/Merged.
            File myNewFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Mp3cutter" + File.separator + folder);
            // isDirectory is false whenever exists is false, so in practice this branch runs only
            // when the path does not exist.
            if (!myNewFolder.exists() && !myNewFolder.isDirectory()) {
                // mkdirs also creates the missing Mp3cutter parent on the first pass; a failure is
                // only logged and the loop goes on.
                if (myNewFolder.mkdirs())
                    Log.i("CreateDir", "App dir created");
                else
                    Log.w("CreateDir", "Unable to create app dir!");
            } else {
                Log.i("CreateDir", "App dir already exists");
            }
        }

        viewPager = (ViewPager) findViewById(R.id.activity_fusion_maker_vpSelection);
        // Keeps up to two pages on each side of the current page alive, so their fragments are not
        // destroyed while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        FragmentManager fm = getSupportFragmentManager();
        fusion_maker_adapter adapter = new fusion_maker_adapter(this, fm);
        viewPager.setAdapter(adapter);

        nameEditText = (EditText) findViewById(R.id.activity_fusion_maker_etName);
        nameEditText.addTextChangedListener(new FilterTextWatcher(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the service is not running yet, it is only started here, and onServiceReady is not
        // called from this branch.
        if (MDService.hasInstance()) {
            onServiceReady();
        } else {
            startService(new Intent(this, MDService.class));
        }
    }

    protected void onServiceReady() {
        // The value returned by MDService.get is discarded.
        MDService.get(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished merge so it does not outlive the activity.
        if (mergeTask != null
                && mergeTask.getStatus() != AsyncTask.Status.FINISHED)
            mergeTask.cancel(true);
        super.onDestroy();
    }
}
