/*
 * Forwards a click on one action button to the listener registered on the adapter's list view. It
 * passes the row view, the clicked button and the row position. If no listener is set, the click
 * is dropped.
 */
package unnamed;

import android.view.View;

import com.mycustomexpandable.list.ActionSlideExpandableListView;

final class ActionItemClickListener implements View.OnClickListener {
        private final View view;
        private final int position;
        final ActionListAdapter adapter;

        ActionItemClickListener(ActionListAdapter adapter, View view, int position) {
            this.adapter = adapter;
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (ActionSlideExpandableListView.getListener(adapter.listView) != null) {
                ActionSlideExpandableListView.getListener(adapter.listView).onClick(view, v, position);
            }
        }
    }
