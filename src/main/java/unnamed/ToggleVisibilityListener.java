/*
 * Shows or hides the playback screen's tab container when an album page is tapped.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.R;

// Toggles visibility of controls in the activity.
final class ToggleVisibilityListener implements View.OnClickListener {
	final AlbumPagerAdapter owner;

	ToggleVisibilityListener(AlbumPagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View view) {
		View tabs = owner.activity.findViewById(R.id.playview_tabcontainer);
		// Only VISIBLE is hidden, and INVISIBLE is used so the layout keeps its space; INVISIBLE
		// and GONE both become VISIBLE.
		if (tabs.getVisibility() == View.VISIBLE)
			tabs.setVisibility(View.INVISIBLE);
		else
			tabs.setVisibility(View.VISIBLE);
	}
}
