package com.mycustomexpandable.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import unnamed.ActionListAdapter;

/**
 * A SlideExpandableListView whose rows carry action buttons; a click on one of them reaches the
 * listener set with setItemActionListener.
 */
public class ActionSlideExpandableListView extends SlideExpandableListView {
    private OnActionClickListener listener;
    private int[] buttonIds;

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static OnActionClickListener getListener(ActionSlideExpandableListView view) {
        return view.listener;
    }

    public static int[] getActionViewResourceId(ActionSlideExpandableListView view) {
        return view.buttonIds;
    }

    /** The listener gets the clicks on the views with these ids in every row. */
    public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
        this.listener = listener;
        this.buttonIds = buttonIds;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new ActionListAdapter(this, adapter));
    }

    /** Receives a click on an action button: the row, the button and the row's position. */
    public interface OnActionClickListener {
        void onClick(View itemView, View clickedView, int position);
    }
}
