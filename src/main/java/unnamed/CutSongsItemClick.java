package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens a TrackActionMenu anchored on the clicked row; the position is not used.
 */
final class CutSongsItemClick implements AdapterView.OnItemClickListener {
	CutSongsItemClick(CutSongsLoadTask paramCutSongsLoadTask) {
		this.task = paramCutSongsLoadTask;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			final int position, long arg3) {
		TrackActionMenu menu= new TrackActionMenu(paramView); 
		menu.showLikeQuickAction(0,30);
	}

	final CutSongsLoadTask task;
}
