/*
 * Shows a TrackActionMenu anchored on whichever cut-songs row was tapped; the menu gets the row
 * view and not its position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class CutSongsItemClick implements AdapterView.OnItemClickListener {
	CutSongsItemClick(CutSongsLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		TrackActionMenu menu= new TrackActionMenu(view); 
		menu.showLikeQuickAction(0,30);
	}

	final CutSongsLoadTask task;
}
