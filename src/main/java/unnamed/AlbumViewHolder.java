/*
 * Plain holder for the two text views, the icon and the more button of one album row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {
	public TextView subtitleText;
	public TextView titleText;
	public ImageView icon;
	public ImageView moreButton;
}
