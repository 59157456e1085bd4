package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.mycustomexpandable.list.AbstractSlideExpandableListAdapter;

public final class ScrollOnExpandAnimationListener implements Animation.AnimationListener {
        private final int type;
        private final View view;
        final AbstractSlideExpandableListAdapter adapter;

        public ScrollOnExpandAnimationListener(AbstractSlideExpandableListAdapter adapter, int type, View view) {
            this.adapter = adapter;
            this.type = type;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Scrolling applies only to an expand (type 0); a collapse ends without effect.
            if (type == 0) {

                // don't handle if no listview is set
                if (!(AbstractSlideExpandableListAdapter.getList(adapter) instanceof ListView)) {
                    return;
                }
                ListView listView = (ListView) AbstractSlideExpandableListAdapter.getList(this.adapter);

                // position of the bottom of the view
                int bottom = view.getBottom();

                // visible rectangle of the view on the screen
                final Rect r = new Rect();

                // Returns false when no part of the view is on screen; r then holds no meaningful
                // bounds.
                boolean isViewVisible = view.getGlobalVisibleRect(r);

                // position of the listview in the current screen
                final Rect listViewRect = new Rect();
                listView.getGlobalVisibleRect(listViewRect);

                // if the view is outside the visible screen, scroll the listview
                if (!isViewVisible) {
                    // Scroll distance is the view's bottom edge within its parent, in pixels; a
                    // bottom of 480 scrolls by 480.
                    listView.smoothScrollBy(bottom, adapter.getAnimationDuration());
                }
                // if the view is cut off at the bottom of the listview, scroll
                else if (listViewRect.bottom == r.bottom) {
                    // Only exact equality counts; a view ending above the list's bottom edge
                    // causes no scroll.
                    listView.smoothScrollBy(bottom, adapter.getAnimationDuration());
                }
            }
        }
    }
