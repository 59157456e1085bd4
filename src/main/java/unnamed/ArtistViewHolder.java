/*
 * Plain holder for the two text views and the icon of one artist row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ArtistViewHolder {
	public TextView subtitleText;
	public TextView titleText;
	public ImageView icon;
}
