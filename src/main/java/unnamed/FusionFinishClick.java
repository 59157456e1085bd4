/*
 * Closes the fusionmaker activity on click and applies the move_finish and front_finish exit
 * animations; overridePendingTransition has to follow finish to affect that transition.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;

public final class FusionFinishClick implements View.OnClickListener {
  public FusionFinishClick(fusionmaker activity){
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    this.activity.finish();
    this.activity.overridePendingTransition(R.anim.move_finish,R.anim.front_finish);
  
  }
  
  final fusionmaker activity;
}
