/*
 * Keeps a colour preference as a persisted int and edits it in a ColorPickerDialog that opens on
 * click with the current value. A pick from the dialog goes through callChangeListener before it
 * is stored, persisted and shown. While the dialog is open, the saved instance state also carries
 * the dialog's own state, so the dialog opens again after recreation.
 */
package obsarix.mp3player.mp3cutter.ringtone.colorpick;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.preference.Preference;

import unnamed.ColorPickerStateCreator;

/**
 * Preference that stores a colour as an int, chosen in a ColorPickerDialog.
 */
public class ColorPickerPreference extends Preference implements
		ColorPickerView.OnColorChangedListener {

	private int value = Color.WHITE;
	private ColorPickerDialog dialog;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Parses "#AARRGGBB", "#RRGGBB" or the same without '#'; throws IllegalArgumentException. */
	public static int convertToColorInt(String argb) {
		return Color.parseColor(argb.startsWith("#") ? argb : "#" + argb);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is a colour string such as "FF0000", which convertToColorInt prefixes
		// with '#' before parsing.
		return convertToColorInt(a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
	}

	@Override
	protected void onClick() {
		showDialog(null);
	}

	private void showDialog(android.os.Bundle state) {
		dialog = new ColorPickerDialog(getContext(), value);
		dialog.setOnColorChangedListener(this);
		if (state != null) {
			// Restored after construction, so a saved dialog state overrides the starting colour.
			dialog.onRestoreInstanceState(state);
		}
		dialog.show();
	}

	@Override
	public void onColorChanged(int color) {
		// A change listener that returns false vetoes the pick and leaves value and the stored int
		// unchanged.
		if (callChangeListener(color)) {
			value = color;
			persistInt(color);
			notifyChanged();
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		if (dialog == null || !dialog.isShowing()) {
			// With no open dialog the plain state is returned, so restoring takes the super branch
			// and opens nothing.
			return superState;
		}
		SavedState state = new SavedState(superState);
		state.dialogBundle = dialog.onSaveInstanceState();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		showDialog(saved.dialogBundle);
	}

	/**
	 * Saved state of ColorPickerPreference: the state of its open dialog.
	 */
	public static class SavedState extends Preference.BaseSavedState {

		public static final Parcelable.Creator CREATOR = new ColorPickerStateCreator();

		Bundle dialogBundle;

		public SavedState(Parcel source) {
			super(source);
			// Reads the bundle after the base state, in the same order writeToParcel writes them.
			dialogBundle = source.readBundle();
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeBundle(dialogBundle);
		}
	}
}
