/*
 * Reacts to audio-output broadcasts on behalf of the playback service. When output is about to
 * become noisy, it pauses only if the service's headsetPause flag is set. When a headset is
 * plugged in, it pauses with no flag check. Unplug and screen-on events are only logged. Each
 * pause path acts only while the shared static player exists and is playing, and it updates the
 * notification and sends the app's PAUSE action broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import obsarix.mp3player.mp3cutter.ringtone.MDService;

public final class NoisyAndHeadsetReceiver extends BroadcastReceiver {
        final MDService service;

        private NoisyAndHeadsetReceiver(MDService service) {
            this.service = service;
        }

        /**
         * The byte argument is ignored. This constructor only delegates to the private one, which
         * stores the service.
         */
        public NoisyAndHeadsetReceiver(MDService service, byte marker) {
            this(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                System.out.println("ACTION_AUDIO_BECOMING_NOISY");

                if (service.headsetPause) {

                    if (MDService.mMediaPlayer != null && MDService.mMediaPlayer.isPlaying()) {
                        service.pause();
                        service.update_notification();
                        service.sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
                    }
                }

            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {

                // A missing state extra defaults to -1 and falls into the default branch, which
                // does nothing.
                switch (intent.getIntExtra("state", -1)) {

                case 0:
                    /**
                     * Headset is unplugged
                     */
                    System.out.println("Headset unplugged");

                    break;
                case 1:
                    /**
                     * Headset is plugged
                     */
                    System.out.println("Headset plugged");

                    // Unlike the noisy branch, this pause does not consult headsetPause.
                    if (MDService.mMediaPlayer != null && MDService.mMediaPlayer.isPlaying()) {
                        service.pause();
                        service.update_notification();
                        service.sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
                    }
                    break;
                default:
                    break;
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {

                System.out.println("ACTION_SCREEN_ON");
            }
        }
    }
