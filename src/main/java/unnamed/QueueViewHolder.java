package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

// A view holder for the playlist views.
public final class QueueViewHolder {
	/**
	 * Cached child views of one row, stored as the row's tag so they are not looked up again.
	 */
	ImageView menuButton;

	ImageView playingIcon;

	TextView artist;

	TextView title;

	QueueViewHolder() {
	}
}
