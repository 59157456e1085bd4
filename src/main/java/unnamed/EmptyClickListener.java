/*
 * Click handler whose onClick body is empty, so clicks on its view trigger no action.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AdapterTrimmed;

public final class EmptyClickListener implements View.OnClickListener {
    final AdapterTrimmed adapter;

    public EmptyClickListener(AdapterTrimmed adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }
}
