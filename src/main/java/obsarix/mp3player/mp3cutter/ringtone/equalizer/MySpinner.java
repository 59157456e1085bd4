/*
 * A Spinner that reports a selection again when the same position is chosen twice, so picking the
 * current preset re-applies it. Before each selection it resets a private AdapterView field
 * through reflection.
 */
package obsarix.mp3player.mp3cutter.ringtone.equalizer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Spinner;

import java.lang.reflect.Field;

public class MySpinner extends Spinner {
	public MySpinner(Context context) {
		super(context);

	}

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MySpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	// Resets the framework's remembered selection so a repeated selection is reported again
	private void clearOldSelectedPosition() {
		try {
			// Three getSuperclass steps from MySpinner reach AdapterView through Spinner and
			// AbsSpinner. Any failure is only logged.
			Field f = getClass().getSuperclass().getSuperclass()
					.getSuperclass().getDeclaredField("mOldSelectedPosition");
			f.setAccessible(true);
			f.setInt(this, INVALID_POSITION);
		} catch (Exception e) {
			Log.d("Exception Private", "ex", e);
		}
	}

	@Override
	public void setSelection(int position, boolean animate) {
		// Checked before super changes the position. The listener is then called directly and must
		// already be set.
		boolean sameSelected = position == getSelectedItemPosition();
		clearOldSelectedPosition();
		super.setSelection(position, animate);
		if (sameSelected) {
			OnItemSelectedListener listener = getOnItemSelectedListener();
			listener.onItemSelected(this, getSelectedView(), position,
					getSelectedItemId());
		}
	}

	@Override
	public void setSelection(int position) {
		clearOldSelectedPosition();
		super.setSelection(position);
	}
}
