package com.mycustomexpandable.list;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.ExpandToggleItemClickListener;

/**
 * A ListView whose rows slide open to show their hidden part; it wraps any adapter it is given in
 * a SlideExpandableListAdapter.
 */
public class SlideExpandableListView extends ListView {
    private SlideExpandableListAdapter adapter;

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = new SlideExpandableListAdapter(adapter);
        super.setAdapter(this.adapter);
    }

    /** A tap on a row then works as a tap on its toggle button. */
    public void enableExpandOnItemClick() {
        setOnItemClickListener(new ExpandToggleItemClickListener(this));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        return adapter == null ? state : adapter.onSaveInstanceState(state);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof AbstractSlideExpandableListAdapter.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        AbstractSlideExpandableListAdapter.SavedState ss = (AbstractSlideExpandableListAdapter.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            adapter.onRestoreInstanceState(ss);
        }
    }
}
