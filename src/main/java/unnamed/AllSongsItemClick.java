/*
 * Handles a tap on the all-songs list by recording the tapped position and opening a SongPopupMenu
 * anchored on that row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_all_songs;

final class AllSongsItemClick implements AdapterView.OnItemClickListener {
	AllSongsItemClick(AllSongsLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		 // Stored before the popup opens because every popup action reads the selected song at
		 // this shared position.
		 fragment_all_songs.setPosition(position);
	 	SongPopupMenu popup=new SongPopupMenu(view); 
		popup.showLikeQuickAction(0,30);
	}

	final AllSongsLoadTask task;
}
