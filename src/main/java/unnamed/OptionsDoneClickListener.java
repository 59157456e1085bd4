/*
 * Keeps the AudioOptions activity passed in, and its click calls finish() on it, which removes
 * that screen from the back stack.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;

/**
 * Closes the AudioOptions screen and does nothing else.
 */
public final class OptionsDoneClickListener implements View.OnClickListener {
    public OptionsDoneClickListener(AudioOptions audiooptions) {
        this.options = audiooptions;
    }

    final AudioOptions options;

    @Override
    public final void onClick(View v) {
        this.options.finish();
    }
}
