package com.mycustomexpandable.list;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ListAdapter;

import java.util.BitSet;

import unnamed.ScrollOnExpandAnimationListener;
import unnamed.SavedStateCreator;
import unnamed.SlideToggleClickListener;

/**
 * Wraps a list adapter so that each row has a hidden part (the expandable view) that its toggle
 * button slides open or closed; one row is open at a time. Animation type 0 expands, 1 collapses.
 */
public abstract class AbstractSlideExpandableListAdapter extends WrapperListAdapterImpl {
    /** The expandable view of the open row and that row's position (-1: none). */
    private View lastOpen = null;
    private int lastOpenPosition = -1;
    private int animationDuration = 330;
    /** Open state per position; rows are recycled, so the views can't hold it. */
    private BitSet openItems = new BitSet();
    private ViewGroup parent;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    /** The button in a row that opens and closes it. */
    public abstract View getExpandToggleButton(View parent);

    /** The part of a row that is shown only while the row is open. */
    public abstract View getExpandableView(View parent);

    public static BitSet getCollapsedExpandState(AbstractSlideExpandableListAdapter adapter) {
        return adapter.openItems;
    }

    public static int getCurrent(AbstractSlideExpandableListAdapter adapter) {
        return adapter.lastOpenPosition;
    }

    public static void setCurrent(AbstractSlideExpandableListAdapter adapter, int position) {
        adapter.lastOpenPosition = position;
    }

    public static View getCurrentView(AbstractSlideExpandableListAdapter adapter) {
        return adapter.lastOpen;
    }

    public static void setCurrentView(AbstractSlideExpandableListAdapter adapter, View view) {
        adapter.lastOpen = view;
    }

    public static ViewGroup getList(AbstractSlideExpandableListAdapter adapter) {
        return adapter.parent;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    /** Slides the view open (type 0, then the list scrolls it into sight) or shut (type 1). */
    public static void startSlideAnimation(AbstractSlideExpandableListAdapter adapter, View target, int type) {
        Animation anim = new ScaleAnimation(1f, 1f, type == 0 ? 0f : 1f, type == 0 ? 1f : 0f);
        anim.setDuration(adapter.getAnimationDuration());
        anim.setAnimationListener(new ScrollOnExpandAnimationListener(adapter, type, target));
        target.startAnimation(anim);
    }

    /** Shows (type 0) or hides (type 1) the expandable view of the row at position. */
    public static void toggleVisibility(AbstractSlideExpandableListAdapter adapter, int type, View target, int position) {
        target.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        this.parent = viewGroup;
        view = wrapped.getView(position, view, viewGroup);
        View target = getExpandableView(view);
        // A recycled row no longer shows the open position, and the open row may come back in
        // another view.
        if (target == lastOpen && position != lastOpenPosition) {
            lastOpen = null;
        }
        if (position == lastOpenPosition) {
            lastOpen = target;
        }
        target.setVisibility(openItems.get(position) ? View.VISIBLE : View.GONE);
        getExpandToggleButton(view).setOnClickListener(new SlideToggleClickListener(this, target, position));
        return view;
    }

    public Parcelable onSaveInstanceState(Parcelable parcelable) {
        SavedState ss = new SavedState(parcelable);
        ss.lastOpenPosition = this.lastOpenPosition;
        ss.openItems = this.openItems;
        return ss;
    }

    public void onRestoreInstanceState(SavedState state) {
        if (state != null) {
            this.lastOpenPosition = state.lastOpenPosition;
            this.openItems = state.openItems;
        }
    }

    /** The open rows of a list, kept across a restart of its screen. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        BitSet openItems = null;
        int lastOpenPosition = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, byte b) {
            super(in);
            lastOpenPosition = in.readInt();
            openItems = BitSet.valueOf(in.createLongArray());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastOpenPosition);
            out.writeLongArray(openItems.toLongArray());
        }
    }
}
