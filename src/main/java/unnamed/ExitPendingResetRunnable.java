/*
 * Runnable that, each time it runs, calls MainActivity.resetExitPending on the activity it was
 * built with, so the reset can be posted to run later.
 */
package unnamed;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;

public final class ExitPendingResetRunnable
  implements Runnable
{
  final MainActivity activity;

  public ExitPendingResetRunnable(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void run()
  {
    MainActivity.resetExitPending(this.activity);
  }
}
