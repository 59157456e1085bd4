/*
 * Click handler that finishes the PlaylistActivity it holds, closing that screen and returning to
 * the previous one in its task.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.PlaylistActivity;

public final class FinishClickListener
  implements View.OnClickListener
{
  final PlaylistActivity activity;

  public FinishClickListener(PlaylistActivity playlistActivity)
  {
    this.activity = playlistActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
