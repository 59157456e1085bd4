package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import obsarix.mp3player.mp3cutter.ringtone.colorpick.ColorPickerPreference;

/**
 * Rebuilds ColorPickerPreference.SavedState from a Parcel and creates typed arrays of it.
 */
public final class ColorPickerStateCreator implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new ColorPickerPreference.SavedState[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        return new ColorPickerPreference.SavedState(parcel);
    }
}
