/*
 * Plain holder for one list row's container, icon and title views; the caller fills in the public
 * fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TrimmedViewHolder {
    public LinearLayout container;
    public ImageView icon;
    public TextView title;

    public TrimmedViewHolder() {
    }
}
