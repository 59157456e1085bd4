package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mycustomexpandable.list.SlideExpandableListAdapter;
import com.mycustomexpandable.list.SlideExpandableListView;

/**
 * ItemClickListener that listens for the onClick events for a list item. When clicked it will
 * perform the onClick on the expand-toggle button and will cause the item to be expanded.
 */
public final class ExpandToggleItemClickListener implements AdapterView.OnItemClickListener {
        final SlideExpandableListView listView;

        public ExpandToggleItemClickListener(SlideExpandableListView listView) {
            this.listView = listView;
        }

        /**
         * The list's adapter must be a SlideExpandableListAdapter, or the cast throws. The click
         * then runs through the toggle button's own listener.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((SlideExpandableListAdapter) listView.getAdapter()).getExpandToggleButton(view).performClick();
        }
    }
