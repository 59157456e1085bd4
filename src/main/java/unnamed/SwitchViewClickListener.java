/*
 * On click, hides the playback view and shows the empty view through MainActivity's static
 * accessors, with no condition. ShowMenuClickListener performs the reverse swap.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;

public final class SwitchViewClickListener implements View.OnClickListener {
        final MainActivity activity;

        public SwitchViewClickListener( MainActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(final View v) {

            MainActivity.getPlaybackView().setVisibility(View.GONE);
            MainActivity.getEmptyView().setVisibility(View.VISIBLE);

        }

    }
