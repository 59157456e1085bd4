/*
 * Robolectric tests that drive the playlist features through their screens and then check the
 * media store, the service's queue and the saved preferences. setUp reads every fixture song from
 * the media store, sorted by title, into two parallel lists: library holds the AudioFile objects
 * and t holds the titles, so index i names the same song in both. Each test builds a screen, taps
 * rows or dialog items through the helpers rowMenu, tabOption and confirm, and calls Host.idle
 * before asserting. The helpers titles, rows and rowText read the results back out.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Playlists in the media store, the playlists tab, PlaylistActivity and the queue screen. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private Application app;
    private ContentResolver cr;
    private MDService service;
    private List<String> t = new ArrayList<String>(); // fixture titles, sorted
    /**
     * Filled in the same title order as t, so library.get(i) is the song titled t.get(i); tests
     * hand copies of it to the service as the queue.
     */
    private ArrayList<AudioFile> library = new ArrayList<AudioFile>();

    @Before
    public void setUp() {
        Host.install();
        Host.loadFolder(Host.fixtures());
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        // The service is started, delivered by Host, and only then fetched with MDService.get; the
        // tests read it through this field.
        app.startService(new Intent(app, MDService.class));
        Host.deliverServices();
        service = MDService.get(app);
        // The columns are requested in the order of the AudioFile constructor's arguments, so
        // indexes 0 to 8 line up with it; sorting by title keeps library and t aligned.
        Cursor c = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "album",
                "album_id", "track", "title", "duration", "_data", "year"}, null, null, "title");
        while (c.moveToNext()) {
            library.add(new AudioFile(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getInt(4),
                    c.getString(5), c.getLong(6), c.getString(7), c.getInt(8)));
            t.add(c.getString(5));
        }
        c.close();
    }

    // Chooser row 0 opens createPlaylistDiag; "Overwrite" while the name exists; OK creates and fills.
    @Test
    public void newPlaylistFromChooser() {
        // Mix exists before the chooser opens, so the chooser shows New playlist as row 0 and Mix
        // as row 1.
        long mix = PlaylistUtil.createPlaylist(cr, "Mix");
        playlistReorder screen = openQueue();
        // Menu item 4 on queue row 0 opens the playlist chooser for that row's song, t.get(0).
        rowMenu(screen, 0, 4);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New playlist", chooser.getListView().getAdapter().getItem(0));
        assertEquals("Mix", chooser.getListView().getAdapter().getItem(1));
        chooser.getListView().performItemClick(null, 0, 0);
        EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.playlist);
        Button ok = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.action);
        // While the typed name matches an existing playlist, the action button reads overwrite; a
        // new name switches it back to Create.
        name.setText("Mix");
        assertEquals(app.getString(R.string.overwrite), ok.getText().toString());
        name.setText("Road");
        assertEquals("Create", ok.getText().toString());
        ok.performClick();
        Host.idle();
        // Road was made from queue row 0, so it holds only t.get(0).
        assertEquals(Arrays.asList(t.get(0)), titles(PlaylistUtil.getPlaylist(cr, "Road")));

        // Overwriting keeps the playlist's id and replaces its songs.
        PlaylistUtil.addToPlaylist(cr, new int[]{id(1), id(2)}, mix);
        // Mix first holds songs 1 and 2; overwriting it from row 3 leaves only t.get(3) under the
        // same id.
        rowMenu(screen, 3, 4);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.playlist)).setText("Mix");
        ShadowDialog.getLatestDialog().findViewById(R.id.action).performClick();
        Host.idle();
        assertEquals(mix, PlaylistUtil.getPlaylist(cr, "Mix"));
        assertEquals(Arrays.asList(t.get(3)), titles(mix));
    }

    // Another chooser row appends the song to that playlist.
    @Test
    public void addToExistingPlaylist() {
        // Mix starts with song 2, so appending row 0's song through chooser row 1 gives [t.get(2),
        // t.get(0)], added at the end.
        long mix = PlaylistUtil.createPlaylist(cr, "Mix");
        PlaylistUtil.addToPlaylist(cr, new int[]{id(2)}, mix);
        playlistReorder screen = openQueue();
        rowMenu(screen, 0, 4);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(t.get(2), t.get(0)), titles(mix));
    }

    // The playlists tab lists playlists; tap plays (toast when empty); options play, queue,
    // rename, edit, delete.
    @Test
    public void playlistsTab() {
        long mix = PlaylistUtil.createPlaylist(cr, "Mix");
        PlaylistUtil.addToPlaylist(cr, new int[]{id(2), id(0)}, mix);
        // Empty sorts before Mix, so the tab shows it at row 0 and Mix at row 1.
        PlaylistUtil.createPlaylist(cr, "Empty");
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment_playlist tab = new fragment_playlist();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // setMenuVisibility(true) is what makes the tab load its rows, as when its page becomes
        // the visible one.
        tab.setMenuVisibility(true);
        Host.idle();
        ListView lv = (ListView) tab.getView().findViewById(R.id.lv);
        assertEquals("Empty", rowText(lv, 0, R.id.name_txt));
        assertEquals("Mix", rowText(lv, 1, R.id.name_txt));

        // Tapping Mix replaces the queue with its two songs and plays the first one added,
        // t.get(2).
        lv.performItemClick(null, 1, 1);
        Host.idle();
        assertEquals(t.get(2), service.get_currentsong().getTitle());
        assertEquals(2, service.songCount());
        // Empty has no songs, so tapping it only shows the cant_play_this_song toast.
        lv.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.cant_play_this_song), ShadowToast.getTextOfLatestToast());

        // Add to queue appends Mix's two songs to the two already queued, giving 4; play at 144
        // then replaces the queue, giving 2 again.
        tabOption(lv, 1, 1); // add to queue
        assertEquals(4, service.songCount());
        tabOption(lv, 1, 0); // play
        Host.idle();
        assertEquals(2, service.songCount());
        // Rename changes only the name; the playlist keeps the id held in mix.
        tabOption(lv, 1, 2); // rename
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.playlist)).setText("Best");
        ShadowDialog.getLatestDialog().findViewById(R.id.action).performClick();
        Host.idle();
        assertEquals(mix, PlaylistUtil.getPlaylist(cr, "Best"));
        assertEquals("Best", rowText(lv, 1, R.id.name_txt));
        // Edit starts PlaylistActivity with the id as a Long extra named playlist and the name as
        // title.
        tabOption(lv, 1, 3); // edit
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Long.valueOf(mix), edit.getSerializableExtra("playlist"));
        assertEquals("Best", edit.getStringExtra("title"));
        // After delete, getPlaylist returns -1 for the name and only Empty is left in the tab.
        tabOption(lv, 1, 4); // delete
        assertEquals(-1, PlaylistUtil.getPlaylist(cr, "Best"));
        assertEquals(1, lv.getAdapter().getCount());
    }

    // The tab made primary before its view exists loads once the view is made; the list
    // changes only when the adapter is told (a reload's rows arrive on the UI thread), also when none are left.
    @Test
    public void playlistsTabFollowsChanges() {
        long mix = PlaylistUtil.createPlaylist(cr, "Mix");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        // Jumps straight from page 0 to page 4, so the playlists fragment is made primary before
        // its view exists.
        MainActivity.getViewPager().setCurrentItem(4); // from the first tab, in one step
        Host.idle();
        // A FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so the
        // tag finds page 4's fragment.
        fragment_playlist tab = (fragment_playlist) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
        ListView lv = (ListView) tab.getView().findViewById(R.id.lv);
        // Only Mix exists at this point.
        assertEquals(1, lv.getCount());
        long road = PlaylistUtil.createPlaylist(cr, "Road");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the rows are read, the result not yet posted
        tab.setMenuVisibility(true);
        assertEquals(lv.getCount(), lv.getAdapter().getCount()); // else the list's next layout throws
        Host.idle();
        // After idling, the posted result reaches the adapter and both Mix and Road show.
        assertEquals(2, lv.getCount());
        PlaylistUtil.deletePlaylist(cr, mix);
        PlaylistUtil.deletePlaylist(cr, road);
        // A reload that finds no playlists must still empty the list.
        tab.setMenuVisibility(true);
        Host.idle();
        assertEquals(0, lv.getCount());
    }

    // PlaylistActivity shows the title and the songs in play order; Back closes it.
    @Test
    public void playlistActivityShowsSongs() {
        long mix = PlaylistUtil.createPlaylist(cr, "Mix");
        // The songs are added as 3 then 1 and the rows keep that order, not title order.
        PlaylistUtil.addToPlaylist(cr, new int[]{id(3), id(1)}, mix);
        Intent i = new Intent(app, PlaylistActivity.class).putExtra("playlist", Long.valueOf(mix)).putExtra("title", "Mix");
        PlaylistActivity act = Robolectric.buildActivity(PlaylistActivity.class, i).setup().get();
        assertEquals("Mix", ((TextView) act.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) act.findViewById(R.id.list);
        assertEquals(t.get(3), rowText(list, 0, android.R.id.text1));
        assertEquals(t.get(1), rowText(list, 1, android.R.id.text1));
        act.findViewById(R.id.back_press).performClick();
        assertTrue(act.isFinishing());
    }

    // The queue screen marks the current song, follows SONG_CHANGED, reorders by drag,
    // removes by a right fling, plays a tapped row, and Back saves the order and closes.
    @Test
    public void queueScreen() {
        playlistReorder screen = openQueue();
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // openQueue made song 0 current, so only row 0 carries the playing mark.
        assertEquals(Arrays.asList(t.get(0) + "*", t.get(1), t.get(2), t.get(3)), rows(list));

        // Tapping row 2 plays it, and the service's position and the mark both move to index 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Host.idle();
        assertEquals(2, service.get_currentsong_position());
        assertEquals(Arrays.asList(t.get(0), t.get(1), t.get(2) + "*", t.get(3)), rows(list));

        // Each row is h high, so y = h/2 + k*h is the centre of row k.
        int h = list.getChildAt(0).getHeight();
        // Moving row 0 to index 2 shifts t.get(1) and t.get(2) up one, so the mark, which follows
        // t.get(2), is now on row 1.
        gesture(list, 10, h / 2, 10, h / 2 + 2 * h, 300); // drag row 0 two rows down
        assertEquals(Arrays.asList(t.get(1), t.get(2) + "*", t.get(0), t.get(3)), rows(list));
        // The same ten-move gesture, covering nearly the list's width in 30 ms, removes the row
        // under it, t.get(3).
        gesture(list, 10, h / 2 + 3 * h, list.getWidth() - 5, h / 2 + 3 * h, 30); // fling row 3 right
        assertEquals(Arrays.asList(t.get(1), t.get(2) + "*", t.get(0)), rows(list));

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        // Idles the main looper for a second so that work posted after Back has run before the
        // saved MyObject preference is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String saved = android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("MyObject", "");
        // Only the relative order of the titles inside the saved string is checked, not its
        // format.
        assertTrue(saved.indexOf(t.get(1)) < saved.indexOf(t.get(2)) && saved.indexOf(t.get(2)) < saved.indexOf(t.get(0)));
        assertFalse(saved.contains(t.get(3)));
    }

    // The eight actions of a queue row's menu.
    @Test
    public void queueRowMenu() {
        playlistReorder screen = openQueue();
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // Play next puts row 2's song, t.get(2), right after the current row, giving [t0*, t2, t1,
        // t2, t3]; add to queue on row 1 (t2) then appends another t2.
        rowMenu(screen, 2, 1); // play next
        rowMenu(screen, 1, 2); // add to queue
        assertEquals(Arrays.asList(t.get(0) + "*", t.get(2), t.get(1), t.get(2), t.get(3), t.get(2)), rows(list));
        // Item 7 on row 5 removes the appended t2 once OK is pressed.
        rowMenu(screen, 5, 7); // remove from playlist, after OK
        confirm();
        // Item 3 on row 4 (t.get(3)) asks first; after OK the row, the file on disk and its media
        // store row are all gone.
        rowMenu(screen, 4, 3); // delete the file, after OK
        assertEquals(t.get(3) + " " + app.getString(R.string.will_be_deleted),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals(Arrays.asList(t.get(0) + "*", t.get(2), t.get(1), t.get(2)), rows(list));
        assertFalse(new File(library.get(3).getData()).exists());
        assertEquals(0, cr.query(library.get(3).getUri(), null, null, null, null).getCount());

        rowMenu(screen, 2, 5); // share
        // Share starts a chooser; the ACTION_SEND intent it wraps is in EXTRA_INTENT, and its
        // stream path is row 2's file, library.get(1).
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(library.get(1).getData(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Item 6 on row 1 sets that song, library.get(2), as the default ringtone.
        rowMenu(screen, 1, 6); // ringtone
        assertEquals(library.get(2).getUri(), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        // Item 0 plays row 2, so the mark moves to t.get(1) at index 2.
        rowMenu(screen, 2, 0); // play
        Host.idle();
        assertEquals(Arrays.asList(t.get(0), t.get(2), t.get(1) + "*", t.get(2)), rows(list));
    }

    // After a tapped row, the queue screen and the service still act on one list.
    @Test
    public void queueScreenAndServiceShareOneQueue() {
        playlistReorder screen = openQueue();
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // Tapping row 1 makes t.get(1) current before the removal below.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Host.idle();
        // Removing row 3 (t.get(3)) on the screen must also shrink the service's list; after Back
        // the service holds exactly t.get(0) to t.get(2).
        rowMenu(screen, 3, 7); // remove from the queue, after OK
        confirm();
        assertEquals(Arrays.asList(t.get(0), t.get(1) + "*", t.get(2)), rows(list));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        List<String> queue = new ArrayList<String>();
        for (AudioFile song : service.getAllSongs()) queue.add(song.getTitle());
        assertEquals(t.subList(0, 3), queue);
    }

    // The player, back from the queue screen where a row was flung away, shows the new count.
    @Test
    public void playerFollowsTheQueueLength() {
        service.setAllSongs(new ArrayList<AudioFile>(library));
        service.playFile(0, true);
        Host.idle();
        org.robolectric.android.controller.ActivityController<playbackActivity> player =
                Robolectric.buildActivity(playbackActivity.class).setup().visible();
        // The player is paused and stopped while the queue screen covers it, then restarted and
        // resumed at 289 as on returning.
        player.pause().stop();
        playlistReorder screen = Robolectric.buildActivity(playlistReorder.class).setup().visible().get();
        ListView list = (ListView) screen.findViewById(R.id.lv);
        int h = list.getChildAt(0).getHeight();
        gesture(list, 10, h / 2 + 3 * h, list.getWidth() - 5, h / 2 + 3 * h, 30); // fling row 3 right
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fling removed one of four songs, so the player shows position 1 of 3 and its pager
        // has 3 pages.
        assertEquals("1/3", ((TextView) player.get().findViewById(R.id.txt_song_position)).getText().toString());
        assertEquals(3, ((android.support.v4.view.ViewPager) player.get().findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** Queue = the fixtures by title, song 0 current; opens the queue screen as the player's button does. */
    private playlistReorder openQueue() {
        service.setAllSongs(new ArrayList<AudioFile>(library));
        service.playFile(0, false);
        Host.idle();
        // The screen is made visible so that its list lays out child views for the touch and click
        // tests to use.
        playlistReorder screen = Robolectric.buildActivity(playlistReorder.class).setup().visible().get();
        Host.idle();
        return screen;
    }

    private void rowMenu(playlistReorder screen, int row, int item) {
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // getView with a null convertView builds a fresh view for any adapter position, whether or
        // not that row is laid out on screen; its menu button opens the dialog whose item is then
        // clicked.
        list.getAdapter().getView(row, null, list).findViewById(R.id.menu_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
        Host.idle();
    }

    private void confirm() {
        // Presses the positive button of the latest alert dialog, for actions that ask before
        // acting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    private void tabOption(ListView lv, int row, int item) {
        // The same as rowMenu, but through the options image of a playlists tab row.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.options_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
        Host.idle();
    }

    /** Titles of the queue screen's rows, "*" marking the row with the playing icon. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.list_item_songname)).getText()
                    + (row.findViewById(R.id.playing_icon).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    /**
     * Builds a fresh view for the row and reads the text of the view with the given id.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private List<String> titles(long playlist) {
        List<String> titles = new ArrayList<String>();
        // allSongsByPlayList takes an Activity, so a throwaway one is set up; the titles come back
        // in the order it returns them.
        for (AudioFile song : common_class.allSongsByPlayList(Robolectric.setupActivity(android.app.Activity.class), playlist))
            titles.add(song.getTitle());
        return titles;
    }

    private int id(int song) {
        // AudioFile keeps its id as a string; PlaylistUtil.addToPlaylist takes int ids.
        return Integer.parseInt(library.get(song).getId());
    }

    /** A touch from (x0, y0) to (x1, y1) over the given milliseconds, in ten moves. */
    private static void gesture(View v, float x0, float y0, float x1, float y1, long ms) {
        // Every event uses t0 as its down time. With ms = 30 the moves land at 3, 6, ... 30 ms,
        // each a tenth further along the straight line, and UP repeats the end point.
        long t0 = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + ms * i / 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + ms, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
