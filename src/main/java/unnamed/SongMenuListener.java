/*
 * Opens an options dialog for one row of the playlist adapter. The eight labels come from string
 * resources. Clicks on them go to a SongActionListener built with this listener, the row position
 * and the remove-from-playlist label.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.R;

// A click listener for the menu button on the list items.
final class SongMenuListener implements View.OnClickListener {
	// Puts up the menu options for the list items on the main listview.
	final PlaylistAdapter adapter;

	// The position of the item in the list.
	private final int position;

	/**
	 * PlaylistAdapter.getView creates a new listener on each bind, so pos is the list index of the
	 * row as it was last bound.
	 */
	SongMenuListener(PlaylistAdapter adapt, int pos) {
		adapter = adapt;
		position = pos;
	}

	@Override
	public final void onClick(View view) {
		String playTitle = adapter.activity.getResources().getString(R.string.play);
		String playNextString = adapter.activity.getResources().getString(R.string.playnext);
		String addToNowPlaying = adapter.activity.getResources().getString(R.string.addtoqueue);
		String deleteString = adapter.activity.getResources().getString(R.string.delete);
		String addToPlayListTitle = adapter.activity.getResources().getString(R.string.add_to_playlist);
		String shareTitle = adapter.activity.getResources().getString(R.string.share);
		String ringtoneTitle = adapter.activity.getResources().getString(R.string.ringtone);
		String removeFromPlayListTitle = adapter.activity.getResources().getString(R.string.removefromplaylist);
		// The array order sets each label's index in the dialog, and that index is what a click
		// reports.
		String[] menuItems = {
				playTitle,
				playNextString,
				addToNowPlaying,
				deleteString,
				addToPlayListTitle,
				shareTitle,
				ringtoneTitle,
				removeFromPlayListTitle
		};
		ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(adapter.activity, android.R.layout.select_dialog_item, menuItems);
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		builder.setTitle(R.string.title_menu);
		builder.setAdapter(menuAdapter, new SongActionListener(this, position, removeFromPlayListTitle));
		builder.create().show();
	}
}
