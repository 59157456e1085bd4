/*
 * Loads every MediaStore audio row flagged as music into AudioFile objects off the main thread.
 * Then, on the main thread, it publishes the list as MainActivity.files and rebuilds the view
 * pager, its adapter and the search box watcher. A cancelled run or an empty result shows a toast
 * and leaves the earlier list and pager as they were.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.adapters.MyFragmentPagerAdapter;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

public final class SongListLoadTask extends AsyncTask<Void, Void, ArrayList<AudioFile>>
{
  final MainActivity activity;

  private SongListLoadTask(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  public SongListLoadTask(MainActivity mainActivity, byte flag)
  {
    this(mainActivity);
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected final ArrayList<AudioFile> doInBackground(Void[] params)
  {
    ArrayList<AudioFile> songs = new ArrayList<AudioFile>();
    ContentResolver resolver = this.activity.getContentResolver();
    // This column order fixes the cursor indices read below, from 0 for _id to 8 for year; a
    // change to one must be matched in the other.
    String[] projection = { "_id", "artist", "album", "album_id", "track", "title", "duration", "_data", "year" };
    // The selection is the bare column IS_MUSIC, so rows where it is 0 or null are skipped. Rows
    // are sorted by artist, then album, track number and title.
    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "IS_MUSIC", null, "Artist, Album, Track, Title");
    if (cursor != null)
    {
      while (cursor.moveToNext())
      {
        // Cancellation is checked for each row, and the cursor is closed before the early return.
        if (isCancelled())
        {
          cursor.close();
          return null;
        }
        songs.add(new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8)));
      }
      cursor.close();
    }
    // An empty library returns null, so onPostExecute treats it the same as a cancel and shows the
    // toast.
    if (songs.size() > 0)
      return songs;
    return null;
  }

  @Override
  protected final void onPostExecute(ArrayList<AudioFile> songs)
  {
    super.onPostExecute(songs);
    if ((isCancelled()) || (songs == null))
    {
      Toast.makeText(this.activity, this.activity.getResources().getString(2131296352), Toast.LENGTH_LONG).show();
      return;
    }
    MainActivity.files = songs;
    // The pager reference is cleared and looked up again from the layout, and a fresh
    // MyFragmentPagerAdapter is set each time the list loads.
    if (MainActivity.getViewPager() != null)
      MainActivity.setViewPager(null);
    MainActivity.setViewPager((ViewPager)this.activity.findViewById(2131099732));
    // Keeps one page on each side of the current one alive.
    MainActivity.getViewPager().setOffscreenPageLimit(1);
    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
    MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(this.activity, fragmentManager);
    MainActivity.getViewPager().setAdapter(pagerAdapter);
    MainActivity.setSearchBox(this.activity, (EditText)this.activity.findViewById(2131099729));
    MainActivity.getSearchBox(this.activity).addTextChangedListener(new SearchTextWatcher(this));
  }
}
