/*
 * Builds an equalizer screen over the audio effects held by the running MDService. The screen has
 * one vertical slider per equalizer band, two rotary knobs (bass boost and a second knob), an
 * enable checkbox and a preset spinner. onCreate stops early if no service instance exists.
 * Otherwise it restores the knob values and the user presets from the "abynew" preferences, builds
 * sliders from the current band levels, and lists the equalizer's built-in preset names followed
 * by the user presets. Picking a spinner entry stores its position and then rebuilds the sliders
 * from either a built-in preset or a user preset's stored values. The static accessors let the
 * listener classes in another package reach this activity's private state.
 */
package obsarix.mp3player.mp3cutter.ringtone.equalizer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.extras.VerticalSeekBar;
import obsarix.mp3player.mp3cutter.ringtone.extras.roundbutton;
import obsarix.mp3player.mp3cutter.ringtone.extras.roundsingletons;

import unnamed.EqCloseClickListener;
import unnamed.EqVolumeKnobListener;
import unnamed.BassBoostKnobListener;
import unnamed.PresetListTypeToken;
import unnamed.SavePresetClickListener;
import unnamed.BandSeekBarListener;
import unnamed.PresetBandSeekBarListener;

public class EQActivity extends Activity implements AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Set in onCreate only when a service instance exists; every later method uses it without a
	 * null check on the service itself.
	 */
	private MDService mdService;
	private SharedPreferences prefs;
	private MySpinner presetSpinner;
	private ImageView presetImage;
	private LinearLayout bandsContainer;
	private roundsingletons guiHelper = roundsingletons.getInstance();
	private CheckBox enableCheckBox = null;
	private roundbutton bassRotor = null;
	private roundbutton trebleRotor = null;
	/**
	 * Written only through setPresetKey and read only through getPresetKey; this class never uses
	 * it directly.
	 */
	private String presetKey;
	/**
	 * Preference keys under which the two knob percentages are kept.
	 */
	private String bassKey = "bassval";
	private String trebleKey = "trebleval";
	/**
	 * Built-in preset names come first and user preset names follow, so a spinner position indexes
	 * straight into this list.
	 */
	public ArrayList<String> presetNames;
	/**
	 * One slider per band, in band order; it is cleared and refilled every time the sliders are
	 * rebuilt, so listeners must not keep old entries.
	 */
	private ArrayList<VerticalSeekBar> bandBars = new ArrayList<VerticalSeekBar>();
	private int lastIndex = -1;
	private String logTag = "MediaBassBoostTest";

	public static MDService getService(EQActivity act) {
		return act.mdService;
	}

	public static void setPresetKey(EQActivity act, String preset) {
		act.presetKey = preset;
	}

	public static String getTrebleKey(EQActivity act) {
		return act.trebleKey;
	}

	public static String getBassKey(EQActivity act) {
		return act.bassKey;
	}

	public static String getPresetKey(EQActivity act) {
		return act.presetKey;
	}

	public static SharedPreferences getPrefs(EQActivity act) {
		return act.prefs;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it are seen here.
	 */
	public static ArrayList getBandBars(EQActivity act) {
		return act.bandBars;
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guiHelper.InitGUIFrame(this);
		// Android only accepts window features requested before setContentView, so this call has
		// to come before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
		{
			setTheme(android.R.style.Theme_Holo_NoActionBar);
		}
		setContentView(R.layout.equalizerlayout);
		if (MDService.hasInstance())
			mdService = MDService.get(this);
		else {
			// Finishing and returning here keeps all the view wiring below from running against a
			// null service.
			finish();
			return;
		}
		prefs = getSharedPreferences("abynew", Context.MODE_PRIVATE);
		bandsContainer = (LinearLayout) findViewById(R.id.bands_container);
		((LinearLayout) findViewById(R.id.back_btn))
				.setOnClickListener(new EqCloseClickListener(this));
		presetSpinner = (MySpinner) findViewById(R.id.preset_spinner);
		presetImage = (ImageView) findViewById(R.id.save_preset);
		enableCheckBox = ((CheckBox) findViewById(R.id.checkEQ));
		enableCheckBox.setOnCheckedChangeListener(this);
		bassRotor = new roundbutton(this, R.drawable.rotor_bg_te,
				R.drawable.rotor_track, R.drawable.rotor_track,
				guiHelper.Scale(250), guiHelper.Scale(250));
		this.trebleRotor = new roundbutton(this, R.drawable.rotor_bg_te,
				R.drawable.rotor_track, R.drawable.rotor_track,
				guiHelper.Scale(250), guiHelper.Scale(250));
		((LinearLayout) findViewById(R.id.rotor1_container))
				.addView(this.bassRotor);
		((LinearLayout) findViewById(R.id.rotor2_container))
				.addView(this.trebleRotor);
		this.trebleRotor.SetListener(new EqVolumeKnobListener(this));
		// The stored value is a percentage that is scaled by 10 into a bass boost strength, for
		// example 60 becomes 600 and 100 becomes 1000.
		int bassOldProgress = prefs.getInt(bassKey, 0);
		bassRotor.setRotorPercentage(bassOldProgress);
		try {
			// Without bass boost support the strength is not set; the rest of the screen still is
			if (mdService.getBassboost() != null)
				mdService.getBassboost().setStrength(
						(short) (bassOldProgress * 10));
		} catch (Exception e) {
			e.printStackTrace();
		}
		bassRotor.SetListener(new BassBoostKnobListener(this));
		int trebleOldprogress = prefs.getInt(trebleKey, 0);
		// A stored 0 leaves the second knob at its default position instead of setting it.
		if (trebleOldprogress != 0) {
			this.trebleRotor.setRotorPercentage(trebleOldprogress);
		}
		// Holds the user presets as JSON; an empty string means none were saved, and common_eq
		// keeps whatever list it already has.
		String getCust_Presets = prefs.getString("PresetArray", "");
		// Read before the spinner is built so the saved position can be selected once the list
		// exists.
		currentPreset = prefs.getInt("currentpreset", 0);
		if (getCust_Presets.length() > 0) {
			Type listType = new PresetListTypeToken(this).getType();
			common_eq.Al_user_preset = new Gson().fromJson(getCust_Presets,
					listType);
		} else {
			System.out.println("no presets");
		}
		presetImage.setOnClickListener(new SavePresetClickListener(this));
		buildBandSliders();
		presetNames = new ArrayList<String>();
		int numberOfPresets = mdService.getEqualizer()
				.getNumberOfPresets();

		for (int i = 0; i < numberOfPresets; i++) {
			presetNames.add(mdService.getEqualizer().getPresetName((short) i));
		}
		// Records how many entries are built-in, which SpinAdapter uses to tell deletable rows
		// from fixed ones.
		common_eq.MAX_PRESET = presetNames.size();

		for (int i = 0; i < common_eq.Al_user_preset.size(); i++) {
			presetNames.add(common_eq.Al_user_preset.get(i).name);
		}

		SpinAdapter adapter = new SpinAdapter(this, R.id.spinner_text,
				presetNames);
		presetSpinner.setAdapter(adapter);
		presetSpinner.setSelection(currentPreset);
		presetSpinner.setOnItemSelectedListener(this);
		// If the box was unchecked, this goes through onCheckedChanged and enables both effects.
		enableCheckBox.setChecked(true);
	}

	@SuppressLint("NewApi")
	private void buildBandSliders() {
		bandBars.clear();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1.0f;
		layoutParams.topMargin = 5;
		layoutParams.bottomMargin = 5;
		layoutParams.gravity = Gravity.CENTER;
		short bands = mdService.getEqualizer().getNumberOfBands();
		// The range comes from the Equalizer in millibels; the span maxEQLevel - minEQLevel drives
		// the slider mapping.
		final short minEQLevel = mdService.getEqualizer().getBandLevelRange()[0];
		final short maxEQLevel = mdService.getEqualizer().getBandLevelRange()[1];

		for (short i = 0; i < bands; i++) {

			final short band = i;
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			VerticalSeekBar verticalSeekBar = new VerticalSeekBar(this);
			verticalSeekBar.setLayoutParams(layoutParams);
			verticalSeekBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.verticalseekbar));
			verticalSeekBar.setThumb(getResources().getDrawable(
					R.drawable.thumb_vertical));
			verticalSeekBar.setMax(100);
			float progress = ((float) mdService.getEqualizer().getBandLevel(
					band));
			// Band level mapped onto 0..100 with the centre at 50
			verticalSeekBar.setProgress(((int) (progress / ((float) (maxEQLevel - minEQLevel)) * 100)) + 50);
			verticalSeekBar
					.setOnSeekBarChangeListener(new BandSeekBarListener(
							this, band, (float) (maxEQLevel - minEQLevel)));
			bandBars.add(verticalSeekBar);
			linearLayout.addView(verticalSeekBar);
			TextView frequencyHeaderTextview = new TextView(this);
			frequencyHeaderTextview.setTextColor(Color.parseColor("#ffffff"));
			frequencyHeaderTextview.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			frequencyHeaderTextview.setGravity(Gravity.CENTER_HORIZONTAL);
			frequencyHeaderTextview.setMinimumWidth(60);
			frequencyHeaderTextview.setShadowLayer(2, 0, 0,
					Color.parseColor("#69ecff"));
			// Centre frequencies are in milliHertz. 14000000 gives 14000 Hz, which is above 1000,
			// so the label reads "14 K". 910000 gives the label "910". Integer division truncates,
			// so 3600000 shows "3 K" and exactly 1000 Hz still shows "1000".
			if (mdService.getEqualizer().getCenterFreq(band) / 1000 > 1000) {
				frequencyHeaderTextview.setText(mdService.getEqualizer()
						.getCenterFreq(band) / 1000000
						+ " K");
				linearLayout.addView(frequencyHeaderTextview);
			} else {
				frequencyHeaderTextview.setText(mdService.getEqualizer()
						.getCenterFreq(band) / 1000 + "");
				linearLayout.addView(frequencyHeaderTextview);
			}

			bandsContainer.addView(linearLayout);

		}
	}

	/**
	 * Builds the same columns as buildBandSliders, but slider positions come from the preset's
	 * stored 0..100 strings, and each level is also written to the equalizer. The preset needs at
	 * least one entry per band; a missing or non-numeric entry throws, and onItemSelected catches
	 * it.
	 */
	private void applyPresetLevels(ArrayList<String> preset) {
		bandBars.clear();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1.0f;
		layoutParams.topMargin = 5;
		layoutParams.bottomMargin = 5;
		layoutParams.gravity = Gravity.CENTER;
		short bands = mdService.getEqualizer().getNumberOfBands();
		final short minEQLevel = mdService.getEqualizer().getBandLevelRange()[0];
		final short maxEQLevel = mdService.getEqualizer().getBandLevelRange()[1];

		for (short band = 0; band < bands; band++) {

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			VerticalSeekBar verticalSeekBar = new VerticalSeekBar(this);
			verticalSeekBar.setLayoutParams(layoutParams);
			verticalSeekBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.verticalseekbar));
			verticalSeekBar.setThumb(getResources().getDrawable(
					R.drawable.thumb_vertical));
			verticalSeekBar.setMax(100);
			float progress = ((float) (maxEQLevel - minEQLevel));
			int userPreset = Integer.parseInt(preset.get(band));
			verticalSeekBar.setProgress(userPreset);
			if (mdService.getEqualizer() != null)
				mdService.getEqualizer().setBandLevel(
						band,
						(short) ((int) ((((float) (userPreset - 50)) * progress) / 100.0f)));
			verticalSeekBar
					.setOnSeekBarChangeListener(new PresetBandSeekBarListener(this,
							band, (float) (maxEQLevel - minEQLevel)));
			bandBars.add(verticalSeekBar);
			linearLayout.addView(verticalSeekBar);
			TextView frequencyHeaderTextview = new TextView(this);
			frequencyHeaderTextview.setTextColor(Color.parseColor("#ffffff"));
			frequencyHeaderTextview.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			frequencyHeaderTextview.setGravity(Gravity.CENTER_HORIZONTAL);
			frequencyHeaderTextview.setMinimumWidth(60);
			frequencyHeaderTextview.setShadowLayer(2, 0, 0,
					Color.parseColor("#69ecff"));
			if (mdService.getEqualizer().getCenterFreq(band) / 1000 > 1000) {
				frequencyHeaderTextview.setText(mdService.getEqualizer()
						.getCenterFreq(band) / 1000000
						+ " K");
				linearLayout.addView(frequencyHeaderTextview);
			} else {
				frequencyHeaderTextview.setText(mdService.getEqualizer()
						.getCenterFreq(band) / 1000 + "");
				linearLayout.addView(frequencyHeaderTextview);
			}

			bandsContainer.addView(linearLayout);

		}
	}

	public void updateUI() {
		// Old columns are removed first because buildBandSliders only appends.
		bandsContainer.removeAllViews();
		buildBandSliders();
	}

	protected void onPause() {
		super.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity finishes with a custom transition, and the key is still passed to the
			// superclass.
			finish();
			overridePendingTransition(R.anim.activityfadein,
					R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			Editor edt = prefs.edit();
			edt.putInt("currentpreset", position);
			// commit writes synchronously, so the chosen position is saved even if applying the
			// preset throws below.
			edt.commit();
			Log.e("presetindex", "currentpreset: set" + position);
			if (mdService.getEqualizer().getNumberOfPresets() > position) {
				// usePreset changes the levels inside the equalizer, so the sliders are rebuilt
				// afterwards to read those levels back.
				mdService.getEqualizer().usePreset((short) position);
				updateUI();
			} else {
				// User presets are listed after the built-in ones
				int usrIndex = position
						- mdService.getEqualizer().getNumberOfPresets();
				bandsContainer.removeAllViews();
				applyPresetLevels(common_eq.Al_user_preset.get(usrIndex).presetBands);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the preset position read in onCreate and used for the spinner's first selection.
	 */
	int currentPreset = 0;

	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * One checkbox switches both effects together; each effect is skipped if the service does not
	 * have it.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (mdService.getEqualizer() != null)
			mdService.getEqualizer().setEnabled(isChecked);
		if (mdService.getBassboost() != null)
			mdService.getBassboost().setEnabled(isChecked);
	}

}
