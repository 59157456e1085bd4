package com.mycustomexpandable.list;

import android.view.View;
import android.widget.ListAdapter;

import obsarix.mp3player.mp3cutter.ringtone.R;

/**
 * Slide-expandable adapter for rows whose toggle button has the id expandable_toggle_button and
 * whose hidden part has the id expandable.
 */
public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

    public SlideExpandableListAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    @Override
    public View getExpandToggleButton(View parent) {
        return parent.findViewById(R.id.expandable_toggle_button);
    }

    @Override
    public View getExpandableView(View parent) {
        return parent.findViewById(R.id.expandable);
    }
}
