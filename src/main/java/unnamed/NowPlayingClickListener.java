/*
 * Opens the playback screen on click, but only if MDService reports a current song position other
 * than -1; with -1 the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class NowPlayingClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  public NowPlayingClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    if (MDService.get(this.activity).get_currentsong_position() != -1)
      this.activity.startActivity(new Intent(this.activity, playbackActivity.class));
  }
}
