/*
 * On click, shows the playback view and hides the empty view, but only when the service has a
 * current song. Otherwise the click does nothing. SwitchViewClickListener performs the opposite
 * swap.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.MainActivity;

public final class ShowMenuClickListener implements View.OnClickListener {
        final MainActivity activity;

        public ShowMenuClickListener(MainActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(final View v) {

        	if (MDService.get(activity).get_currentsong() != null)

        	{

        		MainActivity.getPlaybackView().setVisibility(View.VISIBLE);
                MainActivity.getEmptyView().setVisibility(View.GONE);

        	}

        }

    }
