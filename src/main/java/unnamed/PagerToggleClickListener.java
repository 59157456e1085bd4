/*
 * Click handler that calls VisibilityPager(true) on the MainActivity it holds, passing the same
 * argument on every click.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;

public final class PagerToggleClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  public PagerToggleClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.VisibilityPager(true);
  }
}
