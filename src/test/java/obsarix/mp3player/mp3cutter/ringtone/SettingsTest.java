/*
 * Robolectric tests of the preference screen reached from the main activity. startApp installs
 * Host, loads the fixture folder and builds MainActivity. openSettings opens the overflow popup,
 * clicks the row titled with the check_update string, checks that the started intent targets
 * SettingsFragment, and builds that activity from the same intent. Each test then acts on
 * preferences by key through click and checks summaries, stored values or the next started
 * activity.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import obsarix.mp3player.mp3cutter.ringtone.host.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;

    @Before
    public void startApp() {
        Host.install();
        Host.loadFolder(Host.fixtures());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
    }

    /** Opens the settings as a user does: the overflow menu's item with id 3. */
    private PreferenceFragment openSettings() {
        main.findViewById(R.id.overflow_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup row is found by its visible text, the check_update string, not by position.
        clickRow(popup.getContentView(), main.getString(R.string.check_update));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsFragment.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent the app started, so any extras it set carry over.
        SettingsFragment settings = Robolectric.buildActivity(SettingsFragment.class, intent).setup().get();
        // The first fragment in the manager is taken as the preference page and must be a
        // Prefs1Fragment.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof SettingsFragment.Prefs1Fragment);
        return fragment;
    }

    /**
     * Depth-first search for a TextView whose text equals title; on a match it clicks the nearest
     * ancestor, or the view itself, that has a click listener, and returns that result. When no
     * view matches, the result is false.
     */
    private static boolean clickRow(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void click(PreferenceFragment fragment, String key) {
        Preference pref = fragment.findPreference(key);
        // Goes through Preference.performClick with the fragment's screen, the path a tap on the
        // row takes.
        pref.performClick(fragment.getPreferenceScreen());
    }

    @Test
    public void mainMenuOpensThePreferencesWithTheCodesDefaults() {
        PreferenceFragment fragment = openSettings();
        for (String key : new String[] {"color_pick", "disable_lockscreen", "headset_pause", "headset_only",
                "media_button", "scrobble", "stock_broadcast", "use_idle_timeout", "idle_timeout",
                "enable_shake", "shake_action", "media_scan", "about"}) {
            // Each key must exist on the page; the key is the assertion message, so a failure
            // names it.
            assertNotNull(key, fragment.findPreference(key));
        }
        assertTrue(((android.preference.CheckBoxPreference) fragment.findPreference("headset_pause")).isChecked());
        // The default idle timeout shows as 1 hour, 0 minutes, and shake_action's summary is the
        // nextsong string.
        assertEquals("1 hour, 0 minutes", fragment.findPreference("idle_timeout").getSummary().toString());
        assertEquals(main.getString(R.string.nextsong), fragment.findPreference("shake_action").getSummary());
    }

    @Test
    public void rescanShowsProgressThenFinished() {
        PreferenceFragment fragment = openSettings();
        Preference scan = fragment.findPreference("media_scan");
        click(fragment, "media_scan");
        shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // the scanner takes the request
        shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // MEDIA_SCANNER_STARTED
        assertEquals(main.getString(R.string.scan_in_progress), scan.getSummary());
        // While the scan runs, the entry shows scan_in_progress and is disabled; idling delivers
        // the finish, which restores both.
        assertFalse(scan.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // MEDIA_SCANNER_FINISHED
        assertEquals(main.getString(R.string.finished_scanning), scan.getSummary());
        assertTrue(scan.isEnabled());
    }

    @Test
    public void pickedColourIsStoredAndColoursTheMainScreen() {
        PreferenceFragment fragment = openSettings();
        click(fragment, "color_pick");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText hex = (EditText) dialog.findViewById(R.id.hex_val);
        hex.setText("#FFFF0000");
        // IME_ACTION_DONE applies the typed hex; clicking the new colour panel then confirms it.
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        dialog.findViewById(R.id.new_color_panel).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // #FFFF0000 is opaque red, so the stored int equals Color.RED; WHITE is read only if
        // nothing was stored.
        assertEquals(Color.RED, prefs.getInt("color_pick", Color.WHITE));
        // A freshly built MainActivity reads the stored colour and applies it to the song title
        // text.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        assertEquals(Color.RED, ((TextView) again.findViewById(R.id.song_title)).getCurrentTextColor());
    }

    @Test
    public void aboutEntryOpensTheAboutPage() {
        PreferenceFragment fragment = openSettings();
        click(fragment, "about");
        // The about entry starts AboutActivity from the preferences' own activity.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
    }
}
