/*
 * Runs MainActivity under Robolectric on folders loaded through Host, covering the library tabs,
 * the drill-down song lists, the search box, the now-playing bar, the overflow menu and the back
 * key. Tests move with tab(), read rows with rows(), tap with click() and type with type().
 * click(), type() and each swipe in tab() call Host.idle() before the assertions look. The
 * controller and activity are kept in fields so a test can destroy the screen and launch a new
 * one. MDService.get(activity) gives the current song and the play queue.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;
import obsarix.mp3player.mp3cutter.ringtone.host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.WeakAlbumArtDrawable;

/** The main screen and its library tabs on the test fixtures. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        Host.install();
    }

    private MainActivity start(File folder) {
        // The folder is loaded before the activity is built, so the library is in place when
        // setup() runs.
        Host.loadFolder(folder);
        return launch();
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume to a visible state. Idling
        // afterwards lets queued work finish before the activity is stored and returned.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        return activity = controller.get();
    }

    /** Swipes page by page to a tab and returns its fragment. */
    private <T extends Fragment> T tab(int page, Class<T> type) {
        // Moves only forward, one page per step with an idle after each, so callers pass a page at
        // or to the right of the current one.
        while (MainActivity.getViewPager().getCurrentItem() != page) {
            MainActivity.getViewPager().setCurrentItem(MainActivity.getViewPager().getCurrentItem() + 1);
            Host.idle();
        }
        // Matches by class among all fragments the manager holds. If none matches, the test fails
        // with the class name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    /** The texts of one view of every row the list shows. */
    private static List<String> rows(AdapterView<?> list, int textId) {
        // populateItems lays out the adapter's rows as child views, and only those children are
        // read.
        shadowOf(list).populateItems();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return out;
    }

    private static void click(AdapterView<?> list, int position) {
        shadowOf(list).populateItems();
        // Clicks by position in the current adapter, so after a filter position 0 is the first
        // filtered row.
        shadowOf(list).performItemClick(position);
        Host.idle();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.search_txt)).setText(text);
        Host.idle();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private MDService service() {
        return MDService.get(activity);
    }

    private void key(int code) {
        // Calls onKeyDown directly with a down event; no up event follows.
        activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    // 1. Start
    @Test
    public void startShowsTheFiveLibraryTabs() {
        start(Host.fixtures());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < MainActivity.getViewPager().getAdapter().getCount(); i++)
            titles.add(MainActivity.getViewPager().getAdapter().getPageTitle(i).toString());
        assertEquals(Arrays.asList("Albums", "Artists", "Files", "Tracks", "Playlists"), titles);
        // The fixture folder holds four songs.
        assertEquals(4, MainActivity.files.size());
        assertTrue(shown(R.id.pager));
    }

    @Test
    public void emptyFolderToastsNoSongs() throws Exception {
        start(Files.createTempDirectory("empty").toFile());
        assertEquals(activity.getString(R.string.no_songs), ShadowToast.getTextOfLatestToast());
    }

    // 2. Tracks
    @Test
    public void tracksTabIsSortedByTitleAndTapPlaysTheListFromThatRow() {
        start(Host.fixtures());
        fragment_track tracks = tab(3, fragment_track.class);
        ListView list = (ListView) tracks.rootView.findViewById(R.id.listView1);
        // Rows are sorted by title and the artist column follows each song, so Nora Vale appears
        // twice.
        assertEquals(Arrays.asList("Amber Road", "Morning Tide", "Quiet Hours", "Zebra Walk"), rows(list, R.id.name_txt));
        assertEquals(Arrays.asList("Felix Stone", "Nora Vale", "Ivy Marsh", "Nora Vale"), rows(list, R.id.artist_txt));
        // Row 2 is Quiet Hours, and the queue becomes the whole four-song list.
        click(list, 2);
        assertEquals("Quiet Hours", service().get_currentsong().getTitle());
        assertEquals(4, service().getAllSongs().size());
    }

    // 3. Albums
    @Test
    public void albumsGridDrillsDownPlaysAndGoesBack() {
        start(Host.fixtures());
        GridView grid = tab(0, fragment_album.class).gridView;
        // Albums are sorted by title, and each subtitle is that album's artist.
        assertEquals(Arrays.asList("Dust and Echo", "Harbor Lights", "Night Lines"), rows(grid, R.id.title));
        assertEquals(Arrays.asList("Felix Stone", "Nora Vale", "Ivy Marsh"), rows(grid, R.id.sub_title));
        // Harbor Lights has its cover in the file; Dust and Echo keeps the placeholder.
        assertTrue(((ImageView) grid.getChildAt(0).findViewById(R.id.icon)).getDrawable() instanceof WeakAlbumArtDrawable);
        assertFalse(((ImageView) grid.getChildAt(1).findViewById(R.id.icon)).getDrawable() instanceof WeakAlbumArtDrawable);

        // Row 1 is Harbor Lights. Tapping it replaces the pager with list_track showing its two
        // songs.
        click(grid, 1);
        ListView songs = (ListView) activity.findViewById(R.id.list_track);
        assertFalse(shown(R.id.pager));
        assertEquals(Arrays.asList("Morning Tide", "Zebra Walk"), rows(songs, R.id.name_txt));
        click(songs, 1);
        assertEquals("Zebra Walk", service().get_currentsong().getTitle());
        // The queue holds only this album's two songs.
        assertEquals(2, service().getAllSongs().size());

        // Tapping the tab strip leaves the drill-down and brings the pager back.
        activity.findViewById(R.id.tabLayout).performClick();
        assertTrue(shown(R.id.pager));
        assertFalse(shown(R.id.list_track));
    }

    @Test
    public void albumRowWithACachedCoverBindsWithoutANewLoad() {
        start(Host.fixtures());
        GridView grid = tab(0, fragment_album.class).gridView;
        // The first bind starts the cover loads, and idling lets them finish.
        rows(grid, R.id.title);
        Host.idle();
        // Harbor Lights' cover is cached now.
        PausedExecutorService tasks = new PausedExecutorService();
        // The paused executor is swapped in only now, so it catches just the tasks the rebind
        // queues. runAll returns how many tasks ran, so 0 means none was queued.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        grid.getAdapter().getView(1, grid.getChildAt(1), grid);
        assertEquals(0, tasks.runAll());
    }

    // 4. Artists
    @Test
    public void artistsShowTrackCountsAndOpenTheirSongs() {
        start(Host.fixtures());
        ListView list = (ListView) tab(1, fragment_artist.class).rootView.findViewById(R.id.listView1);
        assertEquals(Arrays.asList("Felix Stone", "Ivy Marsh", "Nora Vale"), rows(list, R.id.name_txt));
        // Counts use the singular for one track and the plural otherwise.
        assertEquals(Arrays.asList("1 track", "1 track", "2 tracks"), rows(list, R.id.artist_txt));
        // Row 2 is Nora Vale, and her two songs open in list_track.
        click(list, 2);
        assertEquals(Arrays.asList("Morning Tide", "Zebra Walk"), rows((ListView) activity.findViewById(R.id.list_track), R.id.name_txt));
    }

    /** Storage root/sdcard holding Music (the fixtures, in the library) and Other (a file not in it). */
    private void storage() throws Exception {
        File sdcard = new File(Files.createTempDirectory("storage").toFile(), "sdcard");
        // With a temp sdcard as external storage, the Files tab starts one level above it and
        // shows sdcard as its only row.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        File music = Host.fixtures();
        File other = new File(sdcard, "Other");
        other.mkdirs();
        // lost.mp3 is a copy of one.mp3 with the same tags, so only its path sets it apart from a
        // library song.
        Files.copy(new File(music, "one.mp3").toPath(), new File(other, "lost.mp3").toPath());
        // 800 zero bytes of 8-bit mono at 8000 Hz make a tenth of a second of silence as a WAV.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), new AudioFormat(8000, 8, 1, true, false), 800),
                AudioFileFormat.Type.WAVE, new File(other, "ring.wav"));
        // Only Music is loaded, so the files in Other stay out of the library.
        start(music);
    }

    /** The media store stand-in, keeping each cursor it hands out. */
    public static class NotingStore extends MediaStoreProvider {
        /**
         * Static, so it outlives each provider instance and each test. The test that reads it
         * clears it first.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each cursor returned is kept, so the test can later check that the code closed it.
            Cursor c = super.query(uri, projection, selection, args, order);
            cursors.add(c);
            return c;
        }
    }

    // 5. Files
    @Test
    public void filesTabBrowsesFoldersGoesBackAndPlaysAFile() throws Exception {
        storage();
        tab(2, fragment_files.class);
        assertEquals(Arrays.asList("sdcard"), rows(fragment_files.getListView(), R.id.name_txt));
        click(fragment_files.getListView(), 0);
        assertEquals(Arrays.asList("Music", "Other"), rows(fragment_files.getListView(), R.id.name_txt));
        assertTrue(fragment_files.getBackView().isShown());
        click(fragment_files.getListView(), 0);
        // Files are listed by file name, not by title.
        assertEquals(Arrays.asList("four.mp3", "one.mp3", "three.mp3", "two.mp3"), rows(fragment_files.getListView(), R.id.name_txt));

        // Row 2 is three.mp3, whose title is Amber Road.
        click(fragment_files.getListView(), 2);
        assertEquals("Amber Road", service().get_currentsong().getTitle());
        assertEquals(4, service().getAllSongs().size());

        // The on-screen back view and the back key each go up one folder. At the top level the
        // back key does not finish the activity.
        fragment_files.getBackView().performClick();
        assertEquals(Arrays.asList("Music", "Other"), rows(fragment_files.getListView(), R.id.name_txt));
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(Arrays.asList("sdcard"), rows(fragment_files.getListView(), R.id.name_txt));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fileOutsideTheLibraryCannotPlay() throws Exception {
        storage();
        tab(2, fragment_files.class);
        // Opens sdcard, then Other at row 1, then lost.mp3 at row 0, a file outside the library.
        click(fragment_files.getListView(), 0);
        click(fragment_files.getListView(), 1);
        click(fragment_files.getListView(), 0);
        assertEquals(activity.getString(R.string.cant_play_this_song), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filteredFileListOpensTheTappedFolder() throws Exception {
        storage();
        tab(2, fragment_files.class);
        click(fragment_files.getListView(), 0);
        // Matching ignores case, so "oth" keeps Other.
        type("oth");
        assertEquals(Arrays.asList("Other"), rows(fragment_files.getListView(), R.id.name_txt));
        // The tapped row of the filtered list opens, not the unfiltered list's row 0 (Music).
        click(fragment_files.getListView(), 0);
        assertEquals(Arrays.asList("lost.mp3", "ring.wav"), rows(fragment_files.getListView(), R.id.name_txt));
    }

    @Test
    public void filesTabOpensWhenTheFolderAboveStorageCannotBeListed() throws Exception {
        start(Host.fixtures());
        // That folder is missing here: listing it gives null, as for a folder that cannot be read.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("gone").resolve("none/sdcard"));
        tab(2, fragment_files.class);
        assertEquals(0, fragment_files.getListView().getCount());
    }

    @Test
    public void fileLookupsFindThatFileOnlyAndCloseTheirCursors() throws Exception {
        // NotingStore answers the media authority, so every media store query here passes through
        // it.
        Robolectric.setupContentProvider(NotingStore.class, "media");
        storage();
        // "a b.mp3" is stored first and also matches "a_b.mp3" as a LIKE pattern.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File pair = new File(music.getParentFile(), "Pair");
        pair.mkdirs();
        Files.copy(new File(music, "one.mp3").toPath(), new File(pair, "a b.mp3").toPath());
        Files.copy(new File(music, "two.mp3").toPath(), new File(pair, "a_b.mp3").toPath());
        // Loads Pair's two files into the library after launch.
        Host.loadFolder(pair);
        tab(2, fragment_files.class);
        click(fragment_files.getListView(), 0);
        // Opens sdcard, then row 2, since Music, Other and Pair are sorted by name.
        click(fragment_files.getListView(), 2);
        // Only cursors opened from the next tap onward are checked.
        NotingStore.cursors.clear();
        // Row 1 is a_b.mp3, because a space sorts before an underscore.
        click(fragment_files.getListView(), 1);
        assertTrue(service().get_currentsong().getData().endsWith("a_b.mp3"));
        assertEquals(service().get_currentsong().getTitle(), ((TextView) activity.findViewById(R.id.song_title)).getText().toString());

        fragment_files.getListView().getChildAt(1).findViewById(R.id.options_img).performClick();
        // Item 6 of the options dialog, confirmed with the positive button, deletes the tapped
        // file. Only a_b.mp3 may go.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        Host.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(new File(pair, "a b.mp3").exists());
        assertFalse(new File(pair, "a_b.mp3").exists());
        // Every cursor from the tap, the options dialog and the delete must be closed.
        for (Cursor c : NotingStore.cursors) assertTrue(c.isClosed());
    }

    // 6. Playlists
    @Test
    public void playlistsTabShowsTheStorePlaylists() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, "Road Trip");
        // The playlist is inserted before the screen starts, so the tab finds it on its first
        // load.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        start(Host.fixtures());
        fragment_playlist playlists = tab(4, fragment_playlist.class);
        assertEquals(Arrays.asList("Road Trip"), rows((ListView) playlists.getView().findViewById(R.id.lv), R.id.name_txt));
    }

    // 7. Search
    @Test
    public void searchFiltersTheShownTabAndEachDrillDownList() {
        start(Host.fixtures());
        GridView grid = tab(0, fragment_album.class).gridView;
        // HARBOR in capitals still finds Harbor Lights.
        type("HARBOR");
        assertEquals(Arrays.asList("Harbor Lights"), rows(grid, R.id.title));
        type("");
        // The list filter of the first drill-down must not serve the second one.
        click(grid, 0);
        // "amber" filters the first drill-down, Dust and Echo. Clearing the box and leaving the
        // drill-down come before the second one opens.
        type("amber");
        type("");
        activity.findViewById(R.id.tabLayout).performClick();
        click(grid, 1);
        // "zeb" must filter Harbor Lights' list and leave only Zebra Walk.
        type("zeb");
        assertEquals(Arrays.asList("Zebra Walk"), rows((ListView) activity.findViewById(R.id.list_track), R.id.name_txt));
    }

    @Test
    public void searchStillFiltersWhenTheScreenIsOpenedAgain() {
        start(Host.fixtures());
        tab(0, fragment_album.class);
        type("night");
        tab(3, fragment_track.class);
        type("quiet");
        type("");
        // Filters used before the screen was closed must not serve the new screen's lists.
        activity.finish();
        // The old screen goes through pause, stop and destroy before launch() builds a new
        // controller and activity.
        controller.pause().stop().destroy();
        launch();
        GridView grid = tab(0, fragment_album.class).gridView;
        type("dust");
        // "dust" leaves one album on the new grid.
        assertEquals(1, grid.getCount());
        ListView list = (ListView) tab(3, fragment_track.class).rootView.findViewById(R.id.listView1);
        type("zeb");
        assertEquals(Arrays.asList("Zebra Walk"), rows(list, R.id.name_txt));
    }

    // 8. Now-playing bar
    @Test
    public void nowPlayingBarFollowsTheSongAndOpensThePlayer() {
        // The color is saved before start, so the bar picks it up when it first fills.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("color_pick", Color.RED).commit();
        start(Host.fixtures());
        assertFalse(shown(R.id.playback_view));
        ListView list = (ListView) tab(3, fragment_track.class).rootView.findViewById(R.id.listView1);
        // Row 3 is Zebra Walk, and playing it makes the bar appear.
        click(list, 3);
        assertTrue(shown(R.id.playback_view));
        TextView title = (TextView) activity.findViewById(R.id.song_title);
        assertEquals("Zebra Walk", title.getText().toString());
        assertEquals("Nora Vale", ((TextView) activity.findViewById(R.id.song_artist)).getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        // Zebra Walk's file has a cover: it replaces the placeholder.
        BitmapDrawable art = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.small_album_art)).getDrawable();
        // A resource id of -1 means the bitmap was not made from a resource, so it is the file's
        // cover.
        assertTrue(art.getBitmap() != null && shadowOf(art).getCreatedFromResId() == -1);
        assertFalse(PlaybackTest.leftOpen(unnamed.AlbumArtLoadTask.class));
        // Two quick song changes, the last one to the song with a cover, end on that cover.
        activity.onSongChange(MDService.get(activity).get_currentsong_bypos(0));
        activity.onSongChange(MDService.get(activity).get_currentsong());
        Host.idle();
        art = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.small_album_art)).getDrawable();
        assertTrue(art.getBitmap() != null && shadowOf(art).getCreatedFromResId() == -1);

        // songlyrics hides the bar and shows empty_view, and menu_button brings the bar back.
        activity.findViewById(R.id.songlyrics).performClick();
        assertFalse(shown(R.id.playback_view));
        assertTrue(shown(R.id.empty_view));
        activity.findViewById(R.id.menu_button).performClick();
        assertTrue(shown(R.id.playback_view));

        activity.findViewById(R.id.playback_view).performClick();
        // Tapping the bar starts playbackActivity.
        assertEquals(playbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // 9. Overflow menu
    @Test
    public void menuKeyOpensTheQuickActionsAndTheMergeItemOpensFusion() {
        start(Host.fixtures());
        key(KeyEvent.KEYCODE_MENU);
        // The menu key opens a popup window, found through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++)
            titles.add(((TextView) items.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList(activity.getString(R.string.settings), activity.getString(R.string.close_app),
                activity.getString(R.string.fusin_makr), activity.getString(R.string.about), activity.getString(R.string.check_update)), titles);
        // Item 2 is the merge item: tapping it closes the popup and starts fusionmaker.
        items.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        assertEquals(fusionmaker.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // 10. Back
    @Test
    public void backLeavesTheDrillDownThenNeedsTwoPressesToExit() {
        start(Host.fixtures());
        click(tab(0, fragment_album.class).gridView, 0);
        // The first back press leaves the album drill-down.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(shown(R.id.pager));
        key(KeyEvent.KEYCODE_BACK);
        // The second press only shows a toast and keeps the activity, and the third finishes it.
        assertEquals(activity.getString(R.string.tap_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
