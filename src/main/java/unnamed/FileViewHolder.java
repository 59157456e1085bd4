/*
 * Plain holder for the title text, the icon and the more button of one file row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileViewHolder {
	public TextView titleText;
	public ImageView icon;
	public ImageView moreButton;
}
