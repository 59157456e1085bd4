/*
 * Completes a song change once the player is prepared. If autoPlay is set, it starts the shared
 * player, marks it as playing, takes the wake lock and notifies listeners. In every case it then
 * refreshes the notification and broadcasts SONG_CHANGED with the current song's file path.
 * Finally it sets up the sensor.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Bundle;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

public final class SongChangedOnPreparedListener implements MediaPlayer.OnPreparedListener {
        private final Boolean autoPlay;
        final MDService service;

        public SongChangedOnPreparedListener(MDService service, Boolean autoPlay) {
            this.service = service;
            this.autoPlay = autoPlay;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            /**
             * start playback if requested
             */
            if (this.autoPlay) {
                MDService.mMediaPlayer.start();
                MDService.FLAG_PLAYING = true;
            	// The wake lock is acquired only on this auto-play path, after start.
            	MDService.acquireWakeLockFor(service);
                MDService.notifyStateChangedFor(service); // widgets, focus and broadcasts see it playing
            }

            service.update_notification();

            Bundle parameters = new Bundle();
            // The path is resolved from the URI of the song at the service's current index in the
            // static song list, so that index must be valid for the list.
            parameters.putString("path", String.valueOf(common_class.getRealPathFromURI(service.getApplicationContext(), ((AudioFile) MDService.getSongs().get(MDService.getCurrentIndex(service))).getUri())));
            service.broadcastIntent("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED", parameters);
            MDService.setupSensorFor(service);
        }
    }
