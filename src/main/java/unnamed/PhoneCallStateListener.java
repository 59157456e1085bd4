package unnamed;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import obsarix.mp3player.mp3cutter.ringtone.ExternalbuttonReceiver;
import obsarix.mp3player.mp3cutter.ringtone.MDService;

/**
 * This listener pauses the current playing file and sets the autostart property
 * to true when someone dials in or there is an phonecall in session. After the
 * call the listener will start the previously playing song automatically.
 */
public final class PhoneCallStateListener extends PhoneStateListener {
        final MDService service;

        private PhoneCallStateListener( MDService service ) {
            this.service = service;
        }

        /**
         * The byte argument is never read; it only distinguishes this public constructor from the
         * private one.
         */
        public PhoneCallStateListener(MDService service, byte marker) {
            this(service);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
            // if a call is coming in or a call is already in progress, pause
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                ExternalbuttonReceiver.setInCall(true);
                if (MDService.mMediaPlayer != null) {
                    if (MDService.mMediaPlayer.isPlaying()) {
                        // autoStart is set only if the player was actually playing, so a paused
                        // player stays paused after the call.
                        service.autoStart = true;
                        MDService.savePlaybackStateFor(service);
                        service.pause();
                        service.update_notification();
                        service.sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
                    }
                    // The state change is reported even when nothing was playing.
                    MDService.notifyStateChangedFor(service);
                }
                break;
            // start playing again if the player was playing before the call
            case TelephonyManager.CALL_STATE_IDLE:
                ExternalbuttonReceiver.setInCall(false);
                // Playback resumes once and the flag is then cleared, so a second idle event does
                // nothing.
                if (MDService.mMediaPlayer != null && service.autoStart) {
                    service.play();
                    service.update_notification();
                    service.sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PLAY"));
                    service.autoStart = false;
                }
                break;
            default:
                break;
            }
        }

    }
