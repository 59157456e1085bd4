package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.mycustomexpandable.list.ActionSlideExpandableListView;
import com.mycustomexpandable.list.WrapperListAdapterImpl;

/**
 * Wraps another adapter and attaches click listeners to the configured action buttons in every row
 * it returns.
 */
public final class ActionListAdapter extends WrapperListAdapterImpl {
        final ActionSlideExpandableListView listView;

        public ActionListAdapter(ActionSlideExpandableListView listView, ListAdapter wrapped) {
            super(wrapped);

            this.listView = listView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row creation and recycling stay with the wrapped adapter; this class only adds
            // listeners.
            View view = wrapped.getView(position, convertView, parent);

            // check if the action buttons are set
            if (ActionSlideExpandableListView.getActionViewResourceId(this.listView) == null || view == null) {
                return view;
            }

            // find the action buttons and bind the onclick listeners to them so
            // they can be clicked

            for (final int id : ActionSlideExpandableListView.getActionViewResourceId(this.listView)) {
                final View actionView = view.findViewById(id);

                // do not throw a nullpointer on the actionview.
                if (actionView == null) {
                    continue;
                }
                // findViewById checks the view's own id first, so button is actionView itself.
                View button = actionView.findViewById(id);
                // A new listener is bound each time the row is shown, so a recycled row reports
                // its current position.
                button.setOnClickListener(new ActionItemClickListener(this, view, position));
            }

            return view;
        }

    }
