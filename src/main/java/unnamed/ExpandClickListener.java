/*
 * On click, makes the container layout of the given TrimmedViewHolder visible; nothing here hides
 * it again, so repeated clicks leave it shown.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AdapterTrimmed;

public final class ExpandClickListener implements View.OnClickListener {
    private final TrimmedViewHolder holder;

    final AdapterTrimmed adapter;

    public ExpandClickListener(AdapterTrimmed adapter, TrimmedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.container.setVisibility(View.VISIBLE);
    }
}
