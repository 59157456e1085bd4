package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mycustomexpandable.list.AbstractSlideExpandableListAdapter;

/**
 * Generic implementation of the Parcelable.Creator interface, required to create
 * a SavedState object from a Parcel.
 */
public final class SavedStateCreator implements Parcelable.Creator
{
  /**
   * Rebuilds a SavedState from a parcel. The read order must match the order in which SavedState
   * writes itself.
   */
  public Object createFromParcel(final Parcel source)
  {
    return new AbstractSlideExpandableListAdapter.SavedState(source, (byte) 0);
  }

  public Object[] newArray(final int size)
  {
    return new AbstractSlideExpandableListAdapter.SavedState[size];
  }
}
