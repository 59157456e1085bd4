/*
 * Runnable that decides whether MainActivity shows its playback bar or its empty view, and tells
 * the activity about the current song along the way.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

public final class PlaybackStateUpdater
  implements Runnable
{
  final MainActivity activity;

  public PlaybackStateUpdater(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void run()
  {
    if ((MDService.hasInstance()) && (!MainActivity.isPaused(this.activity)))
    {
      AudioFile audioFile = MDService.get(this.activity).get_currentsong();
      // A set refreshneededforlib flag forces onSongChange even with no current song, in which
      // case it receives null. The flag is cleared first, so each set triggers one call.
      if ((audioFile != null) || (common_class.refreshneededforlib))
      {
        common_class.refreshneededforlib = false;
        this.activity.onSongChange(audioFile);
        // The bar shows only when there is no search text. For example, with a song playing and
        // "ab" typed, onSongChange still runs, but the code falls through and the empty view is
        // shown.
        if ((MainActivity.getSearchBox(this.activity) == null) || (MainActivity.getSearchBox(this.activity).getText().length() <= 0))
        {
          MainActivity.getEmptyView().setVisibility(View.GONE);
          MainActivity.getPlaybackView().setVisibility(View.VISIBLE);
          return;
        }
      }
      MainActivity.getEmptyView().setVisibility(View.VISIBLE);
      MainActivity.getPlaybackView().setVisibility(View.GONE);
    }
    else
    {
      MainActivity.getEmptyView().setVisibility(View.VISIBLE);
      MainActivity.getPlaybackView().setVisibility(View.GONE);
    }
  }
}
