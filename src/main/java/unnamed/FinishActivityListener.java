/*
 * Keeps the tag editor activity passed in, and on click calls finish() so Android destroys it and
 * the previous screen shows.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.tageditactivity;

/**
 * Closes the tag editor without saving.
 */
public final class FinishActivityListener implements View.OnClickListener {
	final tageditactivity activity;

	public FinishActivityListener(tageditactivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
