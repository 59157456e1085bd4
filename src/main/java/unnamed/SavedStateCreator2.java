package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import obsarix.mp3player.mp3cutter.ringtone.colorpick.ColorPickerPreference$SavedState;

/**
 * Rebuilds ColorPickerPreference$SavedState from a Parcel and creates typed arrays of it.
 */
public final class SavedStateCreator2 implements Parcelable.Creator {
    public final Object[] newArray(int i) {
        return new ColorPickerPreference$SavedState[i];
    }

    public final Object createFromParcel(Parcel parcel) {
        return new ColorPickerPreference$SavedState(parcel);
    }
}
