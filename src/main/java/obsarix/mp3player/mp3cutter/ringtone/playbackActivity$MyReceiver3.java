package obsarix.mp3player.mp3cutter.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class playbackActivity$MyReceiver3 extends BroadcastReceiver {

    final playbackActivity activity;

    public playbackActivity$MyReceiver3(playbackActivity playbackactivity) {
        super();
        activity = playbackactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // PLAY and PAUSE only swap the play-button icon.
            if (intent.getAction() != null && intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.PLAY")) {
                playbackActivity.getPlayButton().setImageResource(R.drawable.pause_default);
                return;
            }
            if (intent.getAction() != null && intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE")) {
                playbackActivity.getPlayButton().setImageResource(R.drawable.play_default);
                return;
            }
            if (intent.getAction() != null && intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED") && MDService.hasInstance()) {
                int currentsong_position = MDService.get(activity).get_currentsong_position();
                if (currentsong_position != -1) {
                    // The page listener is detached while the pager follows the service, so
                    // onPageSelected does not call playFile again. A position of -1 means there is
                    // no current song and nothing is moved.
                    playbackActivity.getPager(activity).setOnPageChangeListener(null);
                    playbackActivity.getPager(activity).setCurrentItem(currentsong_position, false);
                    activity.updateSongInfo();
                    playbackActivity.getPager(activity).setOnPageChangeListener(activity);
                    playbackActivity.updateProgressOf(activity);
                }
            }
        }
    }
}
