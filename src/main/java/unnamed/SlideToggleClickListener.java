/*
 * Toggles one list item's expandable view between expanded and collapsed, so that at most one item
 * stays open. On a click it reads the view's visibility to choose a direction and records the new
 * state for the position. When expanding, it first collapses any other open item and then records
 * this view and position as current. In the adapter calls, 0 means expand and 1 means collapse.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.mycustomexpandable.list.AbstractSlideExpandableListAdapter;

/**
 * SlideToggleClickListener, this onclick listener sets the animations for
 * expanding and collapsing
 */
public final class SlideToggleClickListener implements View.OnClickListener {
        private final View view;
        private final int position;
        final AbstractSlideExpandableListAdapter adapter;

        public SlideToggleClickListener(AbstractSlideExpandableListAdapter adapter, View view, int position) {
            this.adapter = adapter;
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // check if the animation has another listener attached, if so, check
            // if it has ended,
            // if not the listener will get a chance to perform an action
            Animation anim = view.getAnimation();
            if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
                // The click is deferred. Any listener already on the running animation is
                // replaced, and the click replays on v when the animation ends.
                anim.setAnimationListener(new ClickAfterAnimationListener(this, v));
                return;
            }

            view.setAnimation(null);

            // Only VISIBLE counts as expanded. INVISIBLE and GONE both mean collapsed, so the
            // click will expand.
            boolean isExpanded = view.getVisibility() == View.VISIBLE;

            if (!isExpanded) {
                AbstractSlideExpandableListAdapter.getCollapsedExpandState(adapter).set(position, true);
            } else {
                AbstractSlideExpandableListAdapter.getCollapsedExpandState(adapter).set(position, false);
            }

            if (!isExpanded) { // not expanded, expand it
                // A current value of -1 means nothing is open. For example, if item 2 is open and
                // item 5 is clicked, item 2 is animated closed and its state is set to false.
                if (AbstractSlideExpandableListAdapter.getCurrent(adapter) != -1 && AbstractSlideExpandableListAdapter.getCurrent(adapter) != position) {
                    if (AbstractSlideExpandableListAdapter.getCurrentView(adapter) != null) {
                        AbstractSlideExpandableListAdapter.startSlideAnimation(adapter, AbstractSlideExpandableListAdapter.getCurrentView(adapter), 1);
                        AbstractSlideExpandableListAdapter.toggleVisibility(adapter, 1, AbstractSlideExpandableListAdapter.getCurrentView(adapter), AbstractSlideExpandableListAdapter.getCurrent(adapter));
                    }
                    // The state of the previously open position is cleared even when its view
                    // reference is null and no animation runs.
                    AbstractSlideExpandableListAdapter.getCollapsedExpandState(adapter).set(AbstractSlideExpandableListAdapter.getCurrent(adapter), false);

                }
                AbstractSlideExpandableListAdapter.setCurrentView(adapter, view);
                AbstractSlideExpandableListAdapter.setCurrent(adapter, position);
            } else { // expanded, collapse it
                // The current position is reset to -1 only when the collapsing item is the tracked
                // one. The current view reference is left as it is.
                if (AbstractSlideExpandableListAdapter.getCurrent(adapter) == position) {
                    AbstractSlideExpandableListAdapter.setCurrent(adapter, -1);
                }
            }

            // The animation starts before the visibility toggle, using the same 1 or 0 direction,
            // so both steps act on the same view and position.
            AbstractSlideExpandableListAdapter.startSlideAnimation(adapter, view, (isExpanded ? 1 : 0));
            AbstractSlideExpandableListAdapter.toggleVisibility(adapter, (isExpanded ? 1 : 0), view, position);
        }

    }
