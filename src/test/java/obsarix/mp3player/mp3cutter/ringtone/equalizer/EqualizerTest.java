/*
 * Robolectric tests for EQActivity, which works on the equalizer and bass boost that the running
 * MDService holds. startService installs the Host, clears the static user-preset list and stores a
 * 150 % volume. It then starts and delivers the service, so every test opens the screen against a
 * live service whose bands already carry that volume gain. Helpers reach the activity's widgets by
 * position. Each child of bands_container is a column holding a SeekBar and then a label, and each
 * knob is the last child of its container. The platform effects are read out of the service's
 * wrappers by reflection. Saved presets are Gson JSON under "PresetArray" in the "abynew"
 * preferences, where the tests also read the stored knob values and the chosen preset.
 */
package obsarix.mp3player.mp3cutter.ringtone.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PresetListTypeToken;

/**
 * The equalizer screen on the service's effects, on the host's device equalizer (-15..+15 dB, five
 * bands from 60 Hz to 14 kHz).
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void startService() {
        Host.install();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("abynew", 0);
        // Without this reset, presets saved by an earlier test in the same process would show up
        // in the next one.
        common_eq.Al_user_preset = new ArrayList<PresetArray>(); // lives as long as the process
        // A volume over 100 % is applied as gain on every band: 2000 * log10(1.5^3) = 1056 mB.
        MDService.getSettings(app).edit().putInt("volume_int", 150).commit();
        // The service must be started and delivered before any activity opens, since the helpers
        // below call MDService.get.
        app.startService(new Intent(app, MDService.class));
        Host.deliverServices();
    }

    @Test
    public void bandSliderSetsItsLevelOnTheServiceEqualizer() {
        EQActivity eq = open();
        ViewGroup bands = (ViewGroup) eq.findViewById(R.id.bands_container);
        assertEquals(5, bands.getChildCount());
        // The slider maps progress p to level (p - 50) * 30 mB, so 0..100 covers -1500..+1500.
        assertEquals(85, slider(eq, 1).getProgress()); // 1056 / 3000 * 100 + 50
        assertEquals(Arrays.asList("60", "230", "910", "3 K", "14 K"), Arrays.asList(label(eq, 0),
                label(eq, 1), label(eq, 2), label(eq, 3), label(eq, 4)));
        SeekBar bar = slider(eq, 2);
        // Dragging from the centre to the bottom edge drives this vertical slider to 0, that is (0
        // - 50) * 30 = -1500 mB.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2, bar.getHeight() / 2);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, bar.getHeight());
        assertEquals(0, bar.getProgress());
        assertEquals(-1500, level(2));
        // The untouched band keeps its volume gain, so a slider move changes only its own band.
        assertEquals(1056, level(1));
        MDService.getSettings(app).edit().putInt("volume_int", 100).commit(); // the gain goes
        // Back at 100 % the gain is 2000 * log10(1) = 0 mB, and the band follows the setting
        // without the screen being touched.
        assertEquals(0, level(1));
    }

    @Test
    public void withoutBassBoostTheScreenStillSetsUpItsBandsAndPresets() {
        // The screen must then skip the bass boost yet still build all five columns and fill the
        // spinner.
        ReflectionHelpers.setField(MDService.get(app), "bassBoost", null); // a device without the effect
        EQActivity eq = open();
        assertEquals(5, ((ViewGroup) eq.findViewById(R.id.bands_container)).getChildCount());
        // With no saved presets, the spinner lists only the device's own presets.
        assertEquals(equalizer().getNumberOfPresets(), ((MySpinner) eq.findViewById(R.id.preset_spinner)).getCount());
    }

    @Test
    public void knobsSetBassBoostAndBandZeroAndComeBackOnReopening() {
        EQActivity eq = open();
        turn(knob(eq, R.id.rotor1_container), 1); // to the right: 80
        // BassBoost strength runs 0..1000, so a knob value of 80 becomes 800.
        assertEquals(800, bassBoost().getRoundedStrength());
        turn(knob(eq, R.id.rotor2_container), -1); // to the left: 20, stored inverted as 80
        assertEquals(900, level(0)); // -1500 + 3000 * 80 / 100
        assertEquals(80, prefs.getInt("bassval", -1));
        assertEquals(80, prefs.getInt("trebleval", -1));
        eq.finish();
        // Reopening reads bassval back, and a stored 80 turns the knob to 90 degrees.
        assertEquals(90f, rotor(open(), R.id.rotor1_container).getRotation(), 0.01f);
    }

    @Test
    public void presetSpinnerListsPresetsAndChoosingOneMovesTheSliders() {
        // Stored before opening, because the screen reads the saved list while it is created.
        store(preset("Flat", "50"), new PresetArray("Rock", new ArrayList<String>(
                Arrays.asList("80", "65", "50", "65", "80"))));
        EQActivity eq = open();
        MySpinner spinner = (MySpinner) eq.findViewById(R.id.preset_spinner);
        int system = equalizer().getNumberOfPresets();
        // Saved presets follow the device presets, in stored order.
        assertEquals(system + 2, spinner.getCount());
        assertEquals("Flat", spinner.getItemAtPosition(system));
        assertEquals("Rock", spinner.getItemAtPosition(system + 1));
        assertEquals(50, slider(eq, 0).getProgress()); // the stored choice (0) is applied on opening
        spinner.setSelection(system + 1);
        // Idling lets the spinner's selection listener run before the sliders are read.
        Host.idle();
        assertEquals(80, slider(eq, 0).getProgress());
        assertEquals(65, slider(eq, 1).getProgress());
        // Rock's 80 gives (80 - 50) * 30 = 900 mB, and its 65 gives (65 - 50) * 30 = 450 mB.
        assertEquals(900, level(0));
        assertEquals(450, level(1));
        // The stored choice is the spinner position, not an index into the saved list.
        assertEquals(system + 1, prefs.getInt("currentpreset", -1));
    }

    @Test
    public void savePresetNeedsANameAndStoresTheSliders() {
        EQActivity eq = open();
        eq.findViewById(R.id.save_preset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.editText1);
        // A name of spaces only is refused like an empty one, the dialog stays open and nothing is
        // written.
        name.setText("  ");
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(eq.getString(R.string.toast_ps_enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", prefs.getString("PresetArray", ""));
        name.setText("Mine");
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(eq.getString(R.string.toast_preset_saved), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        List<PresetArray> saved = stored(eq);
        assertEquals("Mine", saved.get(0).name);
        // The saved levels are the slider positions, all 85 here because the 150 % volume lifts
        // every band equally.
        assertEquals(Arrays.asList("85", "85", "85", "85", "85"), saved.get(0).presetBands);
        assertTrue(eq.presetNames.contains("Mine"));
    }

    @Test
    public void deleteRemovesTheChosenSavedPreset() {
        store(preset("A", "10"), preset("B", "20"), preset("C", "30"));
        EQActivity eq = open();
        MySpinner spinner = (MySpinner) eq.findViewById(R.id.preset_spinner);
        SpinAdapter adapter = (SpinAdapter) spinner.getAdapter();
        // The first saved preset's row sits at position MAX_PRESET in the adapter.
        int first = common_eq.MAX_PRESET;
        // The drop-down row carries its own delete button, and clicking it removes A from the
        // adapter and from storage.
        adapter.getDropDownView(first, null, spinner).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("B", "C"), adapter.items.subList(first, adapter.getCount()));
        List<PresetArray> left = stored(eq);
        assertEquals("B", left.get(0).name);
        assertEquals("C", left.get(1).name);
    }

    @Test
    public void checkBoxSwitchesTheEffectsAndBackCloses() {
        EQActivity eq = open();
        CheckBox box = (CheckBox) eq.findViewById(R.id.checkEQ);
        // The effects start enabled with the box checked, and one click turns both off together.
        assertTrue(box.isChecked());
        assertTrue(equalizer().getEnabled() && bassBoost().getEnabled());
        box.performClick();
        assertFalse(equalizer().getEnabled() || bassBoost().getEnabled());
        // The on-screen back button and the hardware back key, sent to a second instance, both
        // finish the screen.
        eq.findViewById(R.id.back_btn).performClick();
        assertTrue(eq.isFinishing());
        EQActivity again = open();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    private EQActivity open() {
        // setup drives the activity through create, start and resume, and idling lets work it
        // posted reach the service.
        EQActivity eq = Robolectric.buildActivity(EQActivity.class).setup().get();
        Host.idle();
        return eq;
    }

    /** The platform effects the service's wrappers drive (Robolectric keeps no list of them at this SDK). */
    private Equalizer equalizer() {
        return ReflectionHelpers.getField(MDService.get(app).getEqualizer(), "equalizer");
    }

    private BassBoost bassBoost() {
        return ReflectionHelpers.getField(MDService.get(app).getBassboost(), "bassBoost");
    }

    /**
     * Reads through the service's wrapper, which is what the screen writes to.
     */
    private short level(int band) {
        return MDService.get(app).getEqualizer().getBandLevel((short) band);
    }

    private static ViewGroup column(EQActivity eq, int band) {
        return (ViewGroup) ((ViewGroup) eq.findViewById(R.id.bands_container)).getChildAt(band);
    }

    private static SeekBar slider(EQActivity eq, int band) {
        return (SeekBar) column(eq, band).getChildAt(0);
    }

    private static String label(EQActivity eq, int band) {
        return ((TextView) column(eq, band).getChildAt(1)).getText().toString();
    }

    private static ViewGroup knob(EQActivity eq, int container) {
        ViewGroup c = (ViewGroup) eq.findViewById(container);
        // The knob is the container's last child, and its child at index 1 is the part that
        // rotates.
        return (ViewGroup) c.getChildAt(c.getChildCount() - 1);
    }

    private static View rotor(EQActivity eq, int container) {
        return knob(eq, container).getChildAt(1);
    }

    /** Drags from the knob's centre a quarter of its width to one side. */
    private static void turn(ViewGroup knob, int side) {
        float x = knob.getWidth() / 2f, y = knob.getHeight() / 2f;
        touch(knob, MotionEvent.ACTION_DOWN, x, y);
        // ACTION_MOVE turns the knob by the horizontal offset, and ACTION_UP at the same point
        // ends the gesture.
        touch(knob, MotionEvent.ACTION_MOVE, x + side * knob.getWidth() / 4f, y);
        touch(knob, MotionEvent.ACTION_UP, x + side * knob.getWidth() / 4f, y);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are 0 with no meta state, and the coordinates are relative to the
        // view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    private static PresetArray preset(String name, String level) {
        // A preset with the same level on all five bands.
        return new PresetArray(name, new ArrayList<String>(Arrays.asList(level, level, level, level, level)));
    }

    private void store(PresetArray... presets) {
        // The list is written as one JSON array, in the form the screen reads when it opens.
        prefs.edit().putString("PresetArray", new Gson().toJson(Arrays.asList(presets))).commit();
    }

    private List<PresetArray> stored(EQActivity eq) {
        // PresetListTypeToken supplies the generic List<PresetArray> type that Gson needs to
        // rebuild the elements.
        return new Gson().fromJson(prefs.getString("PresetArray", ""), new PresetListTypeToken(eq).getType());
    }
}
