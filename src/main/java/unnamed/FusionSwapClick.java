/*
 * Swaps the two fusion slots, exchanging both the shown titles and the stored paths through one
 * temporary string, so each title stays paired with its path.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;

public final class FusionSwapClick implements View.OnClickListener {
  public FusionSwapClick(fusionmaker activity){
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    String str = fusionmaker.txt_song1.getText().toString();
    fusionmaker.txt_song1.setText(fusionmaker.txt_song2.getText().toString());
    fusionmaker.txt_song2.setText(str);
    str = fusionmaker.songpath1;
    fusionmaker.songpath1 = fusionmaker.songpath2;
    fusionmaker.songpath2 = str;
  }
  
  final fusionmaker activity;
}
