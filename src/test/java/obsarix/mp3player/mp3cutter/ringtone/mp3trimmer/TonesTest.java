package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import obsarix.mp3player.mp3cutter.ringtone.host.ContactsProvider;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tone options, sharing, assigning to a contact and the list of cut tones. */
@RunWith(RobolectricTestRunner.class)
public class TonesTest {
    private File trimmed;
    private Uri tone;

    @Before
    public void setUp() throws Exception {
        Host.install();
        File music = Host.fixtures();
        // The folder beside Music that AudioEditor saves its cuts into.
        trimmed = new File(music.getParentFile(), "Mp3cutter/Trimmed");
        trimmed.mkdirs();
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            Files.copy(new File(music, "one.mp3").toPath(), new File(trimmed, name + ".mp3").toPath());
        }
        // A zero-byte MP3 and a non-MP3 file, which the list must leave out: only alpha, beta and
        // gamma appear.
        new File(trimmed, "empty.mp3").createNewFile();
        Files.write(new File(trimmed, "notes.txt").toPath(), "x".getBytes());
        tone = Uri.fromFile(new File(trimmed, "alpha.mp3"));
    }

    private AudioOptions options() {
        // AudioOptions reads the tone from the extra "Uri" with a capital U; SelectContacts below
        // uses a lowercase "uri".
        return Robolectric.buildActivity(AudioOptions.class, new Intent().putExtra("Uri", tone.toString())).setup().get();
    }

    private static String started(Activity a) {
        // Takes the next started Intent off the queue, so each call sees the next start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void optionsSetTheCheckedDefaultsPlayAndOpenTheOtherScreens() {
        AudioOptions a = options();
        View panel = a.findViewById(R.id.audio_options_layout);
        // The first close leaves the panel shown. After the FadeIn and FadeOut clicks, the
        // ringtone button sets the ringtone and notification defaults but leaves the alarm unset,
        // and only then does close hide the panel.
        a.findViewById(R.id.close).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        a.findViewById(R.id.FadeIn).performClick();
        a.findViewById(R.id.FadeOut).performClick();
        a.findViewById(R.id.ringtone).performClick();
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_NOTIFICATION));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_ALARM));
        a.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        a.findViewById(R.id.notification).performClick();
        // The notification button plays the tone in an outside viewer through ACTION_VIEW.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(tone, play.getData());
        assertEquals("audio/*", play.getType());
        a.findViewById(R.id.alarm).performClick();
        assertEquals(TrimmedTones.class.getName(), started(a));
        a.findViewById(R.id.open).performClick();
        // The contact picker is started for a result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectContacts.class.getName(), pick.getComponent().getClassName());
        assertEquals(tone.toString(), pick.getStringExtra("uri"));
        a.findViewById(R.id.done).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareSendsTheToneThroughAChooser() {
        AudioOptions a = options();
        // This button shares the tone instead of assigning it.
        a.findViewById(R.id.contact).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(a.getString(R.string.sendvia), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(tone, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static String ringtoneOf(Activity a, long id) {
        Cursor c = a.getContentResolver().query(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + id),
                new String[]{"custom_ringtone"}, null, null, null);
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        return s;
    }

    @Test
    public void aContactGetsTheToneOnlyAfterConfirming() {
        long ann = ContactsProvider.add("Ann", true);
        long bob = ContactsProvider.add("Bob", false);
        SelectContacts s = Robolectric.buildActivity(SelectContacts.class, new Intent().putExtra("uri", tone.toString())).setup().get();
        // The contact list loads in the background, so its rows exist only after this.
        Host.idle();
        ListView list = s.findViewById(R.id.list);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.row_display_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.row_starred).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.row_starred).getVisibility());
        // Bob's ringtone mark stays hidden while his custom_ringtone is null.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.row_ringtone).getVisibility());

        shadowOf(list).performItemClick(0);
        // Answering No closes the dialog and writes nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ringtoneOf(s, ann));
        shadowOf(list).performItemClick(1);
        // Yes writes the tone string to Bob's custom_ringtone only, shows a toast with his name
        // and closes the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        assertEquals(tone.toString(), ringtoneOf(s, bob));
        assertNull(ringtoneOf(s, ann));
        assertEquals(s.getString(R.string.message) + " Bob", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }

    private static List<String> rows(ListView list) {
        // Idling first lets any reload finish. The names are sorted because the list's own order
        // is not what these tests check.
        Host.idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.list_item_title)).getText().toString());
        }
        Collections.sort(names);
        return names;
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.list_item_title)).getText().toString())) return r;
        }
        // A missing title fails the test, with the name as the message.
        throw new AssertionError(name);
    }

    private static void rename(ListView list, String from, String to) {
        row(list, from).findViewById(R.id.button1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editname)).setText(to);
        d.findViewById(R.id.button_done).performClick();
    }

    @Test
    public void cutTonesListSlidesOpenRenamesSearchesDeletesAndOpensOptions() {
        TrimmedTones t = Robolectric.buildActivity(TrimmedTones.class).setup().get();
        ListView list = t.findViewById(R.id.items);
        assertEquals(Arrays.asList("alpha.mp3", "beta.mp3", "gamma.mp3"), rows(list));
        View alpha = row(list, "alpha.mp3");
        alpha.findViewById(R.id.expandable_toggle_button).performClick();
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.expandable).getVisibility());

        // Renaming to a name that already exists changes no file and shows Android's No text as a
        // toast.
        rename(list, "alpha.mp3", "gamma");
        assertEquals(t.getString(android.R.string.no), ShadowToast.getTextOfLatestToast());
        // The spaces around the name are trimmed and .mp3 is added, which gives delta.mp3.
        rename(list, "alpha.mp3", " delta ");
        assertTrue(new File(trimmed, "delta.mp3").exists());
        assertEquals(Arrays.asList("beta.mp3", "delta.mp3", "gamma.mp3"), rows(list));

        // The search ignores case: BET matches only beta.mp3.
        t.searchBox.setText("BET");
        assertEquals(Arrays.asList("beta.mp3"), rows(list));
        // The delete needs the alert's positive button, and it removes the file from disk too.
        row(list, "beta.mp3").findViewById(R.id.button2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("delta.mp3", "gamma.mp3"), rows(list));
        assertFalse(new File(trimmed, "beta.mp3").exists());

        // button3 opens AudioOptions for that file's Uri.
        row(list, "gamma.mp3").findViewById(R.id.button3).performClick();
        Intent opts = shadowOf(t).getNextStartedActivity();
        assertEquals(AudioOptions.class.getName(), opts.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(trimmed, "gamma.mp3")).toString(), opts.getStringExtra("Uri"));
        t.findViewById(R.id.trimmed_tones_back).performClick();
        assertTrue(t.isFinishing());
    }

    // While searching, a rename changes the file's own name only, not a folder of the same name.
    @Test
    public void renameWhileSearching() throws Exception {
        // A file named like its folder, Trimmed.
        Files.copy(new File(trimmed, "beta.mp3").toPath(), new File(trimmed, "Trimmed.mp3").toPath());
        TrimmedTones t = Robolectric.buildActivity(TrimmedTones.class).setup().get();
        ListView list = t.findViewById(R.id.items);
        rows(list); // loaded
        // Lowercase trim still matches Trimmed.mp3 and no other row.
        t.searchBox.setText("trim");
        assertEquals(Arrays.asList("Trimmed.mp3"), rows(list));
        // While a search is active, the rename dialog uses the dname field and the rename button
        // instead of editname and button_done.
        row(list, "Trimmed.mp3").findViewById(R.id.button1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dname)).setText("bell");
        d.findViewById(R.id.rename).performClick();
        assertTrue(new File(trimmed, "bell.mp3").exists());
        assertFalse(d.isShowing());
    }
}
