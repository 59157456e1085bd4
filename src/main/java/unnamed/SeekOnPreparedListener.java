/*
 * Once the player finishes preparing, this seeks to the stored position in milliseconds. It acts
 * on the static MDService.mMediaPlayer, not on the mp argument, so both must be the same player.
 */
package unnamed;

import android.media.MediaPlayer;

import obsarix.mp3player.mp3cutter.ringtone.MDService;

public final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
        private final int position;
        final MDService service;

        public SeekOnPreparedListener(MDService service, int position) {
            this.service = service;
            this.position = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            MDService.mMediaPlayer.seekTo(position);
        }
    }
