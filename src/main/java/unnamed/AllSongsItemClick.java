package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_all_songs;

/**
 * The position is stored statically before the popup opens, because the popup and its dialogs read
 * the song through it.
 */
final class AllSongsItemClick implements AdapterView.OnItemClickListener {
	AllSongsItemClick(AllSongsLoadTask paramAllSongsLoadTask) {
		this.task = paramAllSongsLoadTask;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			final int position, long arg3) {
		 fragment_all_songs.setPosition(position);
	 	SongPopupMenu popup=new SongPopupMenu(paramView); 
		// Offsets 0 and 30 are passed to showLikeQuickAction.
		popup.showLikeQuickAction(0,30);
	}

	final AllSongsLoadTask task;
}
