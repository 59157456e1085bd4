/*
 * Holds the album art, artist and title views of one song row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class FusionSongViewHolder {
	public ImageView albumArtView;
    public TextView artistView;
    public TextView titleView;
}
