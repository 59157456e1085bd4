package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** Caches the child views of a song row. */
public final class ViewHolder {
	/**
	 * Fields start null and are filled by whoever builds the row.
	 */
	public ImageView albumArtView;
	public TextView titleView;
	public TextView artistView;
}
