/*
 * Starts a merge only when no merge task exists or the last one has finished, so clicks during a
 * running merge are silently ignored.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;

public final class FusionStartClick implements View.OnClickListener {
  public FusionStartClick(fusionmaker activity){
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    if ((fusionmaker.getMergeTask(activity) == null) || (fusionmaker.getMergeTask(activity).getStatus() == AsyncTask.Status.FINISHED) ){
      // Both song slots must hold a non-empty path; otherwise the toast asks the user to pick
      // songs.
      if ((fusionmaker.songpath1.length() > 0) && (fusionmaker.songpath2.length() > 0))
      {
        // A new MergeTask is built each time because an AsyncTask can execute only once.
        fusionmaker.setMergeTask(activity,new MergeTask(this.activity, (byte)0));
        fusionmaker.getMergeTask(activity).execute();
        return;
      }
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.select_to_songs), Toast.LENGTH_LONG).show();
    }
  }
  
  final fusionmaker activity;
}
