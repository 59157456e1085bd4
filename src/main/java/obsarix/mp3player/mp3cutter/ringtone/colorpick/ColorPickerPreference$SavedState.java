package obsarix.mp3player.mp3cutter.ringtone.colorpick;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import unnamed.SavedStateCreator2;

/**
 * Saved state of ColorPickerPreference: the state of its open dialog.
 */
public class ColorPickerPreference$SavedState extends Preference.BaseSavedState {

	public static final Parcelable.Creator CREATOR = new SavedStateCreator2();

	Bundle dialogBundle;

	public ColorPickerPreference$SavedState(Parcel source) {
		super(source);
		dialogBundle = source.readBundle();
	}

	public ColorPickerPreference$SavedState(Parcelable superState) {
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeBundle(dialogBundle);
	}
}
