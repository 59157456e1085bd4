/*
 * Plain holder for one playlist row's two text views and icon.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class PlaylistViewHolder {
    public TextView titleView;

    public TextView subtitleView;

    public ImageView iconView;
}
