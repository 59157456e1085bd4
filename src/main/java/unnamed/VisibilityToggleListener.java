/*
 * Toggles the activity's name field on each click. A visible field is hidden and the image
 * switches to one drawable; otherwise the field is shown and the image switches to the other.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;

public final class VisibilityToggleListener implements View.OnClickListener {
    private final ImageView imageView;

    final fusionmaker activity;

    public VisibilityToggleListener(fusionmaker activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        // The field is hidden with View.GONE, which frees its layout space.
        if(fusionmaker.getNameEditText(this.activity).getVisibility() == View.VISIBLE) {
            fusionmaker.getNameEditText(this.activity).setVisibility(View.GONE);
            // The early return stops the show branch from undoing the hide in the same click.
            this.imageView.setImageResource(2130837574);
            return;
        }
        fusionmaker.getNameEditText(this.activity).setVisibility(View.VISIBLE);
        this.imageView.setImageResource(2130837551);
    }
}
