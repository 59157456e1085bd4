/*
 * Applies search text to whichever list is on screen: the visible page fragment of MainActivity's
 * view pager when the pager is shown, otherwise the song list adapter's filter. Only onTextChanged
 * does anything, and SongListLoadTask attaches this watcher after the library loads.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.fragment_album;
import obsarix.mp3player.mp3cutter.ringtone.fragment_artist;
import obsarix.mp3player.mp3cutter.ringtone.fragment_files;
import obsarix.mp3player.mp3cutter.ringtone.fragment_track;

final class SearchTextWatcher
  implements TextWatcher
{
  final SongListLoadTask owner;

  SearchTextWatcher(SongListLoadTask task)
  {
    this.owner = task;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  /**
   * The whole current text is passed on each change, and start, before and count are not used.
   * Typing "rock" therefore filters with "r", "ro", "roc" and then "rock".
   */
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    System.out.println("filter starting");
    // The fragment of the pager's current page is found by the tag
    // FragmentPagerAdapter gives it. Fragments that are hidden or of another type are not filtered.
    if (MainActivity.getViewPager().getVisibility() == View.VISIBLE)
    {
      Fragment fragment = this.owner.activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + MainActivity.getViewPager().getId() + ":" + MainActivity.getViewPager().getCurrentItem());
      // The first matching fragment type wins. A fragment that is not visible, or is none of the
      // four types, is left unfiltered, and the song list is not filtered either.
      if ((fragment.isVisible()) && ((fragment instanceof fragment_album)))
        ((fragment_album)fragment).filter(text);
      else if ((fragment.isVisible()) && ((fragment instanceof fragment_artist)))
        ((fragment_artist)fragment).filter(text);
      else if ((fragment.isVisible()) && ((fragment instanceof fragment_files)))
        ((fragment_files)fragment).filter(text);
      else if ((fragment.isVisible()) && ((fragment instanceof fragment_track)))
        ((fragment_track)fragment).filter(text);
    }
    else
    {
      // With the pager hidden, the song list's adapter must be an adapter_list_details, whose
      // Filter runs asynchronously as Android's Filter does.
      System.out.println("filter working");
      ((adapter_list_details)MainActivity.getSongList().getAdapter()).getFilter().filter(text);
    }
  }
}
