/*
 * Routes quick-action popup selections, told apart by action id, to their effect on the host's
 * activity. Id 6 loads the whole library into MDService and plays one song chosen at random. Ids 5
 * and 2 open the fusionmaker and EQActivity screens, id 3 opens settings in a form chosen by API
 * level, and id 4 sends share text. Any other id does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceActivity;
import android.view.View;

import java.util.Random;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.SettingsActivity;
import obsarix.mp3player.mp3cutter.ringtone.SettingsFragment;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.QuickActionPopup;

final class MenuItemClickListener implements QuickActionPopup.OnActionItemClickListener
{
  final QuickActionClickListener host;

  MenuItemClickListener(QuickActionClickListener listener)
  {
    this.host = listener;
  }

  @Override
  public final void onItemClick(QuickActionPopup popup, int position, int actionId)
  {
    if (actionId == 6)
    {
      // Needs a non-empty library and an existing service instance; otherwise only a log line is
      // printed.
      if ((MainActivity.files != null) && (MainActivity.files.size() > 0) && (MDService.hasInstance()))
      {
        MDService service = MDService.get(this.host.activity);
        service.setAllSongs(MainActivity.files);
        int lastIndex = -1 + MainActivity.files.size();
        int index;
        // pick a random song of the whole library
        if (lastIndex == 0)
          index = 0;
        else
        {
          Random random = new Random();
          // nextInt(lastIndex + 1) returns a value from 0 to lastIndex inclusive. With 10 songs,
          // lastIndex is 9 and index is one of 0 to 9.
          index = 0 + random.nextInt(lastIndex - 0 + 1);
          if ((index > lastIndex) && (index > 1))
            index--;
        }
        service.playFile(index, true);
        // The playback bar is shown only while the empty
        // view is hidden.
        if (MainActivity.getEmptyView().getVisibility() == View.GONE)
          MainActivity.getPlaybackView().setVisibility(View.VISIBLE);
        return;
      }
      System.out.println("files null");
    }
    else if (actionId == 5)
    {
      this.host.activity.startActivity(new Intent(this.host.activity, fusionmaker.class));
    }
    else if (actionId == 2)
    {
        this.host.activity.startActivity(new Intent(this.host.activity, EQActivity.class));
      return;
    }
    else if (actionId == 3)
    {
      System.out.println("build version is " + Build.VERSION.SDK_INT);
      // Below API 11 the older SettingsActivity is opened. From API 11 on, the PreferenceActivity
      // extras open Prefs1Fragment directly with no header list.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
      {
        this.host.activity.startActivity(new Intent (this.host.activity ,SettingsActivity.class));
        return;
      }
     Intent settingsintent = new Intent (this.host.activity ,SettingsFragment.class);
     settingsintent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsFragment.Prefs1Fragment.class.getName());
     settingsintent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
      this.host.activity.startActivity(settingsintent);
    }
    else if (actionId == 4)
    {
       Intent shareIntent = new Intent(Intent.ACTION_SEND);
       shareIntent.setType("text/plain");
       // The share text is a string resource followed directly by the store listing link for this
       // app's package name.
       shareIntent.putExtra(Intent.EXTRA_TEXT, this.host.activity.getResources().getString(2131296280)+"https://play.google.com/store/apps/details?id=" + this.host.activity.getPackageName());
       this.host.activity.startActivity(shareIntent);
    }
  }
}
