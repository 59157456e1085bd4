/*
 * Robolectric tests for the merge screen, fusionmaker: its song list and search, the per-song
 * popup, the nine-entry options dialog and the merge. setUp installs the Host, gets the music
 * folder from Host.fixtures and loads it into the media store. open builds the activity and
 * settles it. settle repeats idling and short sleeps, because the list filter delivers its results
 * from another thread. song taps a row and then a button in the popup window found last on the
 * window manager. options finds a row by file path and picks a dialog entry: 0 plays, 6 shares, 7
 * deletes and 8 sets the ringtone. The chosen slots are read through fusionmaker's static
 * txt_song1, txt_song2 and songpath2.
 */
package obsarix.mp3player.mp3cutter.ringtone.fusion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The merge screen, its song list, song popup and options, and the merge itself. */
@RunWith(RobolectricTestRunner.class)
public class FusionTest {
    private File music;
    private fusionmaker f;

    @Before
    public void setUp() {
        Host.install();
        // Host.fixtures returns the music folder, and loadFolder adds a media-store record for
        // each song in it.
        music = Host.fixtures();
        Host.loadFolder(music);
    }

    private void open(Intent intent) {
        // Most tests pass a null intent, so the screen opens as if it had no launch extras.
        f = Robolectric.buildActivity(fusionmaker.class, intent).setup().get();
        settle();
    }

    /** Lets the main looper, background tasks and the list filter's thread finish. */
    private static void settle() {
        // Ten rounds of idle and a 20 ms sleep give the filter thread time to post its results,
        // and the next idle delivers them.
        for (int i = 0; i < 10; i++) {
            Host.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private ListView list() {
        return f.findViewById(R.id.listView1);
    }

    private List<String> titles() {
        // Settling first makes a search typed just before show its filtered rows.
        settle();
        List<String> t = new ArrayList<>();
        // Counts only the rows laid out on screen, which here is every row.
        for (int i = 0; i < list().getChildCount(); i++) {
            t.add(((TextView) list().getChildAt(i).findViewById(R.id.name_txt)).getText().toString());
        }
        return t;
    }

    /** A view of the popup window shown last over the activity. */
    private static View popup(Activity a, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        View root = views.get(views.size() - 1);
        // When the activity's own decor view is on top, no popup is open and null is returned; the
        // tests use that to check that a popup closed.
        return root == a.getWindow().getDecorView() ? null : root.findViewById(id);
    }

    /** Taps the song at a row, then a button of its popup. */
    private void song(int row, int button) {
        shadowOf(list()).performItemClick(row);
        // The item click opens the song popup, and the button is looked up in that popup rather
        // than in the activity.
        popup(f, button).performClick();
        settle();
    }

    @Test
    public void opensFromTheMainMenuWithItsFoldersAndTheSongsAndTheHeaderCloses() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        m.findViewById(R.id.overflow_menu).performClick();
        // The overflow popup's list is searched by item title for the merge entry, so a change in
        // item order does not matter.
        ViewGroup items = (ViewGroup) popup(m, R.id.tracks);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i).findViewById(R.id.tv_title)).getText().equals(m.getString(R.string.fusin_makr))) {
                items.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(fusionmaker.class.getName(), intent.getComponent().getClassName());
        f = Robolectric.buildActivity(fusionmaker.class, intent).setup().get();
        // Only the main looper runs here, so the loading indicator is still up before titles()
        // settles the list.
        shadowOf(Looper.getMainLooper()).idle();
        View spinner = f.findViewById(R.id.fragment_all_songs_pbLoading);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(Arrays.asList("Amber Road", "Morning Tide", "Quiet Hours", "Zebra Walk"), titles());
        assertEquals(View.GONE, spinner.getVisibility());
        // Opening the screen creates these three folders under Mp3cutter.
        for (String dir : new String[]{"Trimmed", "Merged", ".T.m.p"}) {
            assertTrue(new File(Environment.getExternalStorageDirectory(), "Mp3cutter/" + dir).isDirectory());
        }
        f.findViewById(R.id.activity_fusion_maker_llHeader).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void searchToggleShowsTheBoxThatFiltersByTitle() {
        open(null);
        View toggle = f.findViewById(R.id.activity_fusion_maker_ivTogglevisibility);
        EditText box = f.findViewById(R.id.activity_fusion_maker_etName);
        toggle.performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // Upper-case TIDE still matches, so the filter ignores case.
        box.setText("TIDE");
        assertEquals(Arrays.asList("Morning Tide"), titles());
        box.setText("");
        settle();
        assertEquals(4, list().getAdapter().getCount());
        toggle.performClick();
        assertEquals(View.GONE, box.getVisibility());
        // The screen opened again filters its own list.
        open(null);
        ((EditText) f.findViewById(R.id.activity_fusion_maker_etName)).setText("zebra");
        assertEquals(Arrays.asList("Zebra Walk"), titles());
    }

    @Test
    public void songPopupCutsFillsTheSlotsDeletesTheShownSongAndCloses() {
        open(null);
        // Row 0 is three.mp3, and play hands its path to the cutter as the "url" extra.
        song(0, R.id.play);
        Intent cut = shadowOf(f).getNextStartedActivity();
        assertEquals(AudioEditor.class.getName(), cut.getComponent().getClassName());
        assertEquals(new File(music, "three.mp3").getPath(), cut.getStringExtra("url"));
        // After the first slot is tapped, make_ring on rows 0 and 1 fills slots one and two in
        // turn.
        f.findViewById(R.id.activity_fusion_maker_txtSong1).performClick();
        song(0, R.id.make_ring);
        song(1, R.id.make_ring);
        assertEquals("Amber Road", fusionmaker.txt_song1.getText().toString());
        assertEquals("Morning Tide", fusionmaker.txt_song2.getText().toString());
        assertEquals(new File(music, "two.mp3").getPath(), fusionmaker.songpath2);

        ((EditText) f.findViewById(R.id.activity_fusion_maker_etName)).setText("hours");
        assertEquals(Arrays.asList("Quiet Hours"), titles());
        song(0, R.id.fusion);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation joins a string resource, the song title and the from_sdcard text.
        assertEquals(f.getString(2131296337) + " Quiet Hours " + f.getString(R.string.from_sdcard),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(!new File(music, "four.mp3").exists());
        ((EditText) f.findViewById(R.id.activity_fusion_maker_etName)).setText("");
        assertEquals(Arrays.asList("Amber Road", "Morning Tide", "Zebra Walk"), titles());

        song(0, R.id.delete);
        // Delete in the popup closes the popup.
        assertNull(popup(f, R.id.delete));
    }

    @Test
    public void songOptionsListNineEntriesThatShareAndSetTheRingtone() {
        open(null);
        // Row 3 is the last title, backed by one.mp3.
        list().getChildAt(3).findViewById(R.id.options_img).performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(9, menu.getAdapter().getCount());
        // Entry 6 starts a chooser wrapping an ACTION_SEND intent whose stream is the file's Uri.
        menu.clickOnItem(6);
        Intent chooser = shadowOf(f).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(music, "one.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        list().getChildAt(3).findViewById(R.id.options_img).performClick();
        // Entry 8 opens a confirmation, and accepting it makes the song's media record the default
        // ringtone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Cursor c = f.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(f, RingtoneManager.TYPE_RINGTONE),
                new String[]{"_data"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(new File(music, "one.mp3").getPath(), c.getString(0));
        c.close();
    }

    // A song deleted from its options while searching stays gone once the search is cleared.
    @Test
    public void optionsDeleteWhileSearching() {
        open(null);
        EditText box = f.findViewById(R.id.activity_fusion_maker_etName);
        box.setText("hours");
        assertEquals(Arrays.asList("Quiet Hours"), titles());
        list().getChildAt(0).findViewById(R.id.options_img).performClick();
        // Entry 7 deletes, and the asserts after the search is cleared show the song also stays
        // out of the full list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        box.setText("");
        assertEquals(Arrays.asList("Amber Road", "Morning Tide", "Zebra Walk"), titles());
        assertTrue(!new File(music, "four.mp3").exists());
    }

    /** Picks an entry of the options of the listed song of a file. */
    private void options(String name, int which) {
        // The adapter's items are indexed like the visible rows, so a path match gives the child
        // to click.
        List<?> items = adapterfusion_allsongs.getItems((adapterfusion_allsongs) list().getAdapter());
        for (int i = 0; i < items.size(); i++) {
            if (((AudioFile) items.get(i)).getData().equals(new File(music, name).getPath())) {
                list().getChildAt(i).findViewById(R.id.options_img).performClick();
            }
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        settle();
    }

    private void delete(String name) {
        options(name, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    // Play and delete take the song's own record; without one, play does nothing and
    // delete takes the file.
    @Test
    public void optionsTakeTheExactRecord() throws Exception {
        // Two names that differ only by a space or an underscore, so deleting one must not take
        // the other.
        Files.copy(new File(music, "two.mp3").toPath(), new File(music, "Song 1.mp3").toPath());
        Files.copy(new File(music, "three.mp3").toPath(), new File(music, "Song_1.mp3").toPath());
        Host.loadFolder(music);
        open(null);
        delete("Song_1.mp3");
        assertTrue(new File(music, "Song 1.mp3").exists() && !new File(music, "Song_1.mp3").exists());
        // With Song 1's record gone, play (entry 0) has nothing to play and delete removes the
        // file.
        f.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?",
                new String[]{new File(music, "Song 1.mp3").getPath()});
        options("Song 1.mp3", 0);
        delete("Song 1.mp3");
        assertTrue(!new File(music, "Song 1.mp3").exists());
    }

    // The song popup deletes the shown file, also when it has no record.
    @Test
    public void songPopupDeletesTheShownFileAlsoWithoutItsRow() throws Exception {
        Files.copy(new File(music, "one.mp3").toPath(), new File(music, "take-1.mp3").toPath());
        // Moving three.mp3 away leaves take-1 as a near-twin, and the popup must delete only the
        // file it shows.
        Files.move(new File(music, "three.mp3").toPath(), new File(music, "take_1.mp3").toPath());
        Host.loadFolder(music);
        open(null);
        song(0, R.id.fusion); // Amber Road, take_1.mp3
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(!new File(music, "take_1.mp3").exists());
        assertTrue(new File(music, "take-1.mp3").exists());
        // Morning Tide's record is removed while it stays listed, so the second delete works from
        // the shown path alone.
        f.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?",
                new String[]{new File(music, "two.mp3").getPath()});
        song(0, R.id.fusion); // Morning Tide, now without its row
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(!new File(music, "two.mp3").exists());
    }

    /** Starts a merge and answers its name dialog. */
    private void merge(String name) {
        // Start asks for a name in a dialog whose view is the EditText itself.
        f.findViewById(R.id.activity_fusion_maker_ivStart).performClick();
        settle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void startMergesTheTwoSlotsIntoANamedSongAndOpensItsOptions() throws Exception {
        open(null);
        song(0, R.id.make_ring);
        f.findViewById(R.id.activity_fusion_maker_txtSong1).performClick();
        f.findViewById(R.id.activity_fusion_maker_ivStart).performClick();
        // With the slots as left by these steps, start shows a toast instead of asking for a name.
        assertEquals(f.getString(R.string.select_to_songs), ShadowToast.getTextOfLatestToast());
        song(0, R.id.make_ring);
        song(1, R.id.make_ring);
        // Swap exchanges the slots, putting two.mp3 first.
        f.findViewById(R.id.activity_fusion_maker_ivSwap).performClick();
        assertEquals("Morning Tide", fusionmaker.txt_song1.getText().toString());

        // An empty name is refused with a toast.
        merge("");
        assertEquals(f.getString(R.string.enter_data), ShadowToast.getTextOfLatestToast());
        merge("joined");
        // The name gets .mp3 appended, and the file is written to Mp3cutter/Merged.
        File joined = new File(Environment.getExternalStorageDirectory(), "Mp3cutter/Merged/joined.mp3");
        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(Files.readAllBytes(new File(music, "two.mp3").toPath()));
        both.write(Files.readAllBytes(new File(music, "three.mp3").toPath()));
        // The merge is a plain byte join of slot one (two.mp3) followed by slot two (three.mp3).
        assertArrayEquals(both.toByteArray(), Files.readAllBytes(joined.toPath()));
        Cursor c = f.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_data = ?", new String[]{joined.getPath()}, null);
        assertEquals(1, c.getCount());
        c.close();
        // The new song is registered once in the media store and opened in AudioOptions, with its
        // file Uri as a string in the "Uri" extra.
        Intent options = shadowOf(f).getNextStartedActivity();
        assertEquals(AudioOptions.class.getName(), options.getComponent().getClassName());
        assertEquals(Uri.fromFile(joined).toString(), options.getStringExtra("Uri"));

        song(0, R.id.make_ring);
        song(1, R.id.make_ring);
        merge("joined");
        // Merging again under the same name is refused with the already_exist toast.
        assertEquals("joined " + f.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());
    }

    // A name that can't be saved, or a song gone before the merge, shows the error.
    @Test
    public void aFailedSaveOrMergeShowsTheError() {
        open(null);
        song(0, R.id.make_ring);
        song(1, R.id.make_ring);
        // A slash makes the name unusable as a file, so the error toast shows, nothing opens and
        // the slots stay as they were.
        merge("AC/DC mix");
        assertEquals(f.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivity());
        assertEquals("Morning Tide", fusionmaker.txt_song2.getText().toString());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // The second song's file is removed while it is still chosen.
        new File(fusionmaker.songpath2).delete();
        ShadowToast.reset();
        f.findViewById(R.id.activity_fusion_maker_ivStart).performClick();
        settle();
        // No new name dialog appears, because the missing song stops the merge before it asks.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(f.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
