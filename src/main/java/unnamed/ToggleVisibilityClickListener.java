/*
 * Shows or hides the options layout on each tap. optionsChanged records whether the layout is
 * currently shown.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;

public final class ToggleVisibilityClickListener implements View.OnClickListener {
    public ToggleVisibilityClickListener(AudioOptions audiooptions) {
        this.options = audiooptions;
    }

    final AudioOptions options;

    @Override
    public final void onClick(View v) {
        if (!this.options.optionsChanged) {
            this.options.layout.setVisibility(View.VISIBLE);
            this.options.optionsChanged = !this.options.optionsChanged;
        }
        else {
            // GONE, unlike INVISIBLE, frees the layout's space. The flag flips in both branches,
            // so the next tap does the opposite.
            this.options.layout.setVisibility(View.GONE);
            this.options.optionsChanged = !this.options.optionsChanged;
        }
    }
}
