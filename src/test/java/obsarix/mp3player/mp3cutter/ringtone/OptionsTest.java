/*
 * Robolectric tests that drive the option menus of the Tracks, Albums, Artists and Files tabs and
 * of the player's more menu, then read the result back from the service queue, the media store,
 * the files on disk, started intents, toasts and the song's ID3 tag. setUp loads the same fixture
 * folder for every test; launch builds MainActivity on a tab, and option taps a row's options
 * button and clicks an entry in the newest AlertDialog. Helpers that change files (twins, forget)
 * run before launch or before the confirm they affect. The field top decides whose started intents
 * and results are read: MainActivity after launch, the player once fromPlayerMenu has opened it.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_artist;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.datatype.Artwork;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The song, album, artist and file options, the tag editor and the cover change. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Fixture folder from Host.fixtures; tests copy, rename and delete files in it, and several
     * assertions name files in it directly.
     */
    private File dir;
    private MainActivity main;
    /**
     * Activity whose started intents and activity results the test reads; launch sets it to main
     * and fromPlayerMenu switches it to the player.
     */
    private Activity top;

    @Before
    public void setUp() throws Exception {
        // Host.install comes before the fixture folder is fetched and loaded, and the load runs
        // again whenever a test renames files.
        Host.install();
        dir = Host.fixtures();
        Host.loadFolder(dir);
    }

    private void launch(int tab) {
        // setup() takes MainActivity through create, start and resume; main and top start out as
        // the same activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        top = main;
        Host.idle();
        // Tab indices as the tests use them: 0 Albums, 1 Artists, 2 Files, 3 Tracks.
        MainActivity.getViewPager().setCurrentItem(tab);
        Host.idle();
    }

    private MDService service() {
        // Looked up from top on each call, so after fromPlayerMenu the service is reached through
        // the player.
        return MDService.get(top);
    }

    /** Tracks tab row, sorted by title: 0 Amber Road, 1 Morning Tide, 2 Quiet Hours, 3 Zebra Walk. */
    private View track(int pos) {
        // The row is built for position pos with a throwaway parent and is never attached to the
        // screen; its click listeners are all that option needs.
        return fragment_track.getAdapter().getView(pos, null, new FrameLayout(main));
    }

    private String path(int pos) {
        // Reads the adapter at call time, so after a delete or rescan it gives whatever song now
        // sits at pos.
        return ((AudioFile) fragment_track.getAdapter().getItem(pos)).getData();
    }

    /** Taps the row's options button and picks entry which of the options dialog. */
    private AlertDialog option(View row, int id, int which) {
        row.findViewById(id).performClick();
        Host.idle();
        // The options menu is taken to be the newest AlertDialog, and clickOnItem picks its entry
        // by index.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
        Host.idle();
        return dialog;
    }

    private void confirm() {
        // Accepts the newest dialog, which here is the confirmation raised by a delete or ringtone
        // entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    private Intent started() {
        // Robolectric hands out each started intent once and gives null when none is left, so a
        // second read of the same start sees nothing.
        return shadowOf(top).getNextStartedActivity();
    }

    private int rows(String path) {
        // Counts media store rows whose _data equals the path exactly; 0 means the song's row is
        // gone.
        Cursor c = main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{path}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void songOptionsPlayAndQueue() {
        launch(3);
        // Entry 0 plays only this song: the queue holds 1 song and row 1 is current.
        AlertDialog menu = option(track(1), R.id.options_img, 0);
        assertEquals(9, menu.getListView().getAdapter().getCount());
        assertEquals(path(1), service().get_currentsong().getData());
        assertEquals(1, service().songCount());
        option(track(0), R.id.options_img, 2);
        assertEquals(2, service().songCount());
        // Entry 3 adds all four tracks, 2 + 4 = 6, while entry 2 above added just the one song.
        option(track(0), R.id.options_img, 3);
        assertEquals(6, service().songCount());
        // Entry 1 replaces the queue with the four listed tracks and starts at the tapped row, so
        // the count drops from 6 to 4.
        option(track(1), R.id.options_img, 1);
        assertEquals(4, service().songCount());
        assertEquals(path(1), service().get_currentsong().getData());
        // The queue is the service's own: adding to it leaves the Tracks list as it is.
        option(track(0), R.id.options_img, 2);
        assertEquals(5, service().songCount());
        assertEquals(4, fragment_track.getAdapter().getCount());
    }

    @Test
    public void addToPlaylistOpensTheChooser() {
        launch(3);
        option(track(0), R.id.options_img, 4);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.add_to_playlist), shadowOf(chooser).getTitle().toString());
        // The chooser's first item is the folder_button_text entry, ahead of any playlists.
        assertEquals(main.getString(R.string.folder_button_text), chooser.getListView().getAdapter().getItem(0));
    }

    @Test
    public void cutOpensTheEditorOnlyForAnExistingMp3() {
        // Only a media store row is added; "Wave" sorts between Quiet Hours and Zebra Walk, so the
        // Tracks list has five rows and Wave is row 3.
        ContentValues wav = new ContentValues();
        wav.put("_data", new File(dir, "wave.wav").getAbsolutePath());
        wav.put("title", "Wave");
        wav.put("is_music", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, wav);
        launch(3);
        option(track(0), R.id.options_img, 5);
        Intent editor = started();
        assertEquals(AudioEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(path(0), editor.getStringExtra("url"));
        option(track(3), R.id.options_img, 5); // Wave
        // A file that is not an MP3 is refused with a toast and no editor is started.
        assertEquals(main.getString(R.string.file_frmt_not), ShadowToast.getTextOfLatestToast());
        // Deleting Morning Tide's file leaves its row listed, so the cut entry has to notice the
        // missing file itself.
        assertTrue(new File(path(1)).delete());
        option(track(1), R.id.options_img, 5);
        assertEquals(main.getString(R.string.filenotfo), ShadowToast.getTextOfLatestToast());
        // The editor intent was already taken at the first cut, so null shows that neither refused
        // cut started anything.
        assertEquals(null, started());
    }

    @Test
    public void shareSendsTheFile() {
        launch(3);
        option(track(0), R.id.options_img, 6);
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(new File(path(0))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheRowAndTheFile() {
        launch(3);
        String doomed = path(0);
        option(track(0), R.id.options_img, 7);
        confirm();
        assertFalse(new File(doomed).exists());
        assertEquals(0, rows(doomed));
        assertEquals(3, fragment_track.getAdapter().getCount());
    }

    /** three.mp3 (Amber Road, Tracks row 0) becomes take_1.mp3, beside take-1.mp3 that sorts before it. */
    private void twins() throws Exception {
        // take-1.mp3 and take_1.mp3 differ only in '-' (0x2D) and '_' (0x5F), which is why
        // take-1.mp3 sorts first; a delete must reach only the listed file.
        Files.copy(new File(dir, "one.mp3").toPath(), new File(dir, "take-1.mp3").toPath());
        Files.move(new File(dir, "three.mp3").toPath(), new File(dir, "take_1.mp3").toPath());
        Host.loadFolder(dir);
    }

    /** The media store loses a file's row, as for a file it has not scanned. */
    private void forget(String path) {
        RuntimeEnvironment.getApplication().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "_data=?", new String[]{path});
    }

    @Test
    public void deleteTakesTheListedFileAlsoWithoutItsRow() throws Exception {
        twins();
        launch(3);
        option(track(0), R.id.options_img, 7);
        confirm();
        assertFalse(new File(dir, "take_1.mp3").exists());
        assertTrue(new File(dir, "take-1.mp3").exists());
        // After the first delete row 0 holds another song; its media store row is removed before
        // it is deleted, so only the file on disk is left to act on.
        String unscanned = path(0);
        forget(unscanned);
        option(track(0), R.id.options_img, 7);
        confirm();
        assertFalse(new File(unscanned).exists());
        // The four fixtures plus take-1.mp3 make five rows; two deletes leave three.
        assertEquals(3, fragment_track.getAdapter().getCount());
    }

    @Test
    public void setAsRingtoneMakesTheSongTheDefault() {
        launch(3);
        option(track(0), R.id.options_img, 8);
        confirm();
        // The default ringtone URI points at a media store row whose _data is Amber Road's path.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        Cursor c = main.getContentResolver().query(ringtone, new String[]{"_data"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(path(0), c.getString(0));
        c.close();
        assertEquals(main.getString(R.string.ring_chagd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumAndArtistOptions() {
        launch(0);
        adapter_album albums = fragment_album.getAdapter();
        int harbor = 0;
        while (!"Harbor Lights".equals(albums.getItem(harbor).album_name())) harbor++;
        View album = albums.getView(harbor, null, new FrameLayout(main));
        // Album entries: 0 plays the album (2 songs), 1 adds it to the queue (2 + 2 = 4), 2 opens
        // the playlist chooser, 3 deletes.
        option(album, R.id.context_menu_btn, 0);
        assertEquals(2, service().songCount());
        option(album, R.id.context_menu_btn, 1);
        assertEquals(4, service().songCount());
        option(album, R.id.context_menu_btn, 2);
        assertEquals(main.getString(R.string.add_to_playlist), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A song file already gone, as when removing its row removes it, counts as deleted.
        assertTrue(new File(albums.getItem(harbor).get_albums().get(1).getData()).delete());
        ShadowToast.reset();
        option(album, R.id.context_menu_btn, 3);
        confirm();
        // No toast at all, so the file that was already gone is not reported as a failure.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(new File(dir, "one.mp3").exists());
        assertFalse(new File(dir, "two.mp3").exists());

        MainActivity.getViewPager().setCurrentItem(1);
        Host.idle();
        adapter_artist artists = fragment_artist.getAdapter();
        int felix = 0;
        while (!"Felix Stone".equals(adapter_artist.mObjects_forfilter_artist.get(felix).album_name())) felix++;
        View artist = artists.getView(felix, null, new FrameLayout(main));
        option(artist, R.id.options_img, 0);
        assertEquals(1, service().songCount());
        assertTrue(service().get_currentsong().getData().endsWith("three.mp3"));
        option(artist, R.id.options_img, 3);
        confirm();
        assertFalse(new File(dir, "three.mp3").exists());
    }

    @Test
    public void albumSongDeleteWithoutItsRow() {
        launch(0);
        // The album grid is filled and clicked at position 1, which opens that album's song list
        // under list_track.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragment_album) {
                shadowOf(((fragment_album) f).gridView).populateItems();
                shadowOf(((fragment_album) f).gridView).performItemClick(1); // Harbor Lights
            }
        }
        Host.idle();
        ListView songs = main.findViewById(R.id.list_track);
        String song = ((AudioFile) songs.getAdapter().getItem(0)).getData();
        // Its media store row is removed first, so the delete can reach the song only by the
        // listed path.
        forget(song);
        option(songs.getAdapter().getView(0, null, new FrameLayout(main)), R.id.options_img, 7);
        confirm();
        assertFalse(new File(song).exists());
        // Harbor Lights had two songs; one is left.
        assertEquals(1, songs.getAdapter().getCount());
    }

    @Test
    public void filesPlayAllKeepsEachSongsYear() throws Exception {
        Files.copy(new File(dir, "one.mp3").toPath(), new File(dir, "new.mp3").toPath()); // not scanned
        launch(2);
        File target = new File(dir, "one.mp3");
        // Walks down at most 8 folder levels, each time clicking the listed folder that contains
        // one.mp3, until one.mp3 itself is listed.
        for (int depth = 0; depth < 8 && !fragment_files.getAdapter().getList().contains(target); depth++) {
            List<File> files = fragment_files.getAdapter().getList();
            for (int i = 0; i < files.size(); i++) {
                // The trailing "/" means only a real parent folder matches, not a sibling whose
                // name merely starts the same way.
                if (target.getAbsolutePath().startsWith(files.get(i).getAbsolutePath() + "/")) {
                    fragment_files.getListView().performItemClick(null, i, i);
                    break;
                }
            }
            Host.idle();
        }
        int pos = fragment_files.getAdapter().getList().indexOf(target);
        View row = fragment_files.getAdapter().getView(pos, null, new FrameLayout(main));
        AlertDialog menu = option(row, R.id.options_img, 1);
        // The file menu has 8 entries, one fewer than the song menu; entry 1 plays the folder.
        assertEquals(8, menu.getListView().getAdapter().getCount());
        assertTrue(service().get_currentsong().getData().endsWith("one.mp3"));
        // Year 2003 and track 1 must come through for the song started from the file list.
        assertEquals(2003, service().get_currentsong().getYear());
        assertEquals(1, service().get_currentsong().getTrack());
        // From a file the media store lacks, the folder plays from its first song.
        pos = fragment_files.getAdapter().getList().indexOf(new File(dir, "new.mp3"));
        option(fragment_files.getAdapter().getView(pos, null, new FrameLayout(main)), R.id.options_img, 1);
        assertTrue(service().get_currentsong().getData().endsWith("four.mp3"));
    }

    /** Plays row 0 (Amber Road, three.mp3), opens the player and picks a more-menu row (4: delete). */
    private Intent fromPlayerMenu(int row) {
        launch(3);
        // Entry 0 plays Amber Road so the player opens with a current song.
        option(track(0), R.id.options_img, 0);
        playbackActivity.setQuickActionPopup(null); // an earlier test's player, never destroyed, left its menu
        playbackActivity player = Robolectric.buildActivity(playbackActivity.class).setup().get();
        Host.idle();
        player.findViewById(R.id.options).performClick();
        Host.idle();
        // The more menu is the newest popup window the application has shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Rows in the order the menu adds them: cut, add to playlist, edit tags, change cover, ...
        ((ViewGroup) popup.findViewById(R.id.tracks)).getChildAt(row).performClick();
        Host.idle();
        // From here started() and receiveResult act on the player, which started the editor,
        // picker or dialog.
        top = player;
        return started();
    }

    @Test
    public void playerDeleteTakesThePlayingFile() throws Exception {
        twins();
        fromPlayerMenu(4);
        confirm();
        assertFalse(new File(dir, "take_1.mp3").exists());
        assertTrue(new File(dir, "take-1.mp3").exists());
    }

    @Test
    public void playerDeleteOfASongWithoutItsRow() {
        fromPlayerMenu(4);
        // The row is removed after the menu is opened but before the delete is confirmed.
        forget(new File(dir, "three.mp3").getAbsolutePath());
        confirm();
        assertFalse(new File(dir, "three.mp3").exists());
        // Deleting the playing song finishes the player screen.
        assertTrue(top.isFinishing());
    }

    @Test
    public void tagEditorSavesIntoTheFileAndCloseDoesNot() throws Exception {
        Intent edit = fromPlayerMenu(2);
        File song = new File(dir, "three.mp3");
        // Built with the intent the player started for edit tags, so the fields are filled from
        // that intent's song.
        tageditactivity form = Robolectric.buildActivity(tageditactivity.class, edit).setup().get();
        assertEquals("Dust and Echo", form.albumEdit.getText().toString());
        assertEquals("Felix Stone", form.artistEdit.getText().toString());
        assertEquals("5", form.trackEdit.getText().toString());
        assertEquals("2011", form.yearEdit.getText().toString());
        form.titleEdit.setText("Copper Road");
        form.trackEdit.setText("9");
        form.yearEdit.setText("1999");
        // Save writes title, track and year into the file's tag; the artist field is left as read
        // and must come back unchanged.
        form.findViewById(R.id.save).performClick();
        Host.idle();
        assertTrue(form.isFinishing());
        Tag tag = AudioFileIO.read(song).getTag();
        assertEquals("Copper Road", tag.getFirst(FieldKey.TITLE));
        assertEquals("Felix Stone", tag.getFirst(FieldKey.ARTIST));
        assertEquals("9", tag.getFirst(FieldKey.TRACK));
        assertEquals("1999", tag.getFirst(FieldKey.YEAR));
        // The service's current song and the lookup by path both show the new title, not only the
        // tag.
        assertEquals("Copper Road", service().get_currentsong().getTitle());
        assertEquals("Copper Road", common_class.getAudioFileByPath(main, song.getAbsolutePath()).getTitle());

        form = Robolectric.buildActivity(tageditactivity.class, edit).setup().get();
        form.titleEdit.setText("Never Saved");
        // Close finishes the form without writing, so the title saved above stays in the file.
        form.findViewById(R.id.close_dialog).performClick();
        assertTrue(form.isFinishing());
        assertEquals("Copper Road", AudioFileIO.read(song).getTag().getFirst(FieldKey.TITLE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeCoverWritesThePickedImageIntoTheTag() throws Exception {
        Intent pick = fromPlayerMenu(3);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(dir, "cover.png");
        // A 40×40 all-red image is written to the fixture folder as a PNG and given a media store
        // row, so the picked URI resolves to a file.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", image.getAbsolutePath());
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The result is delivered for the same pick intent the player started, as the image picker
        // would return it.
        shadowOf(top).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Host.idle();
        Artwork art = AudioFileIO.read(new File(dir, "three.mp3")).getTag().getFirstArtwork();
        assertNotNull(art);
        // The cover goes into the tag as JPEG even though a PNG was picked.
        assertEquals("image/jpeg", art.getMimeType());
        Bitmap cover = BitmapFactory.decodeByteArray(art.getBinaryData(), 0, art.getBinaryData().length);
        int pixel = cover.getPixel(20, 20); // JPEG, so nearly red
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
        assertTrue(service().get_currentsong().isArtAvail(top));
    }
}
