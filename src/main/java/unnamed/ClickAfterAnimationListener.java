/*
 * Replays a click on the given view once an animation ends and ignores start and repeat events.
 * SlideToggleClickListener installs it so that a tap made during a slide takes effect after the
 * slide.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class ClickAfterAnimationListener implements Animation.AnimationListener {
        private final View view;
        final SlideToggleClickListener toggleListener;

        ClickAfterAnimationListener(SlideToggleClickListener toggleListener, View view) {
            this.toggleListener = toggleListener;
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
            view.performClick();
        }
    }
