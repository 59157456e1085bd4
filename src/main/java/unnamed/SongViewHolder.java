/*
 * Plain holder for one song row's title, artist and album-art views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class SongViewHolder {
    public TextView titleView;
    public TextView artistView;
    public ImageView albumArt;
}
