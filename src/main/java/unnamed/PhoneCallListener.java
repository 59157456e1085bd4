/*
 * Pauses the open-with player while a call rings or is active, and resumes it when the line goes
 * idle. activity.playing records that the call paused playback, so only music that was playing
 * before the call restarts.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import obsarix.mp3player.mp3cutter.ringtone.playerOpenWith;

// The phone call listener.
public final class PhoneCallListener extends PhoneStateListener {
	final playerOpenWith activity;

	private PhoneCallListener(playerOpenWith activity) {
		this.activity = activity;
	}

	public PhoneCallListener(playerOpenWith activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			if (playerOpenWith.getPlayer(activity) != null) {
				if (activity.playing) {
					playerOpenWith.getPlayer(activity).start();
					// Restarts the progress updates, which stop while the player is paused.
					activity.updateProgressBar();
					activity.playing = false;
				}
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// When the player is null, control falls through to default, which returns, with the
			// same effect as a break.
			if (playerOpenWith.getPlayer(activity) != null) {
				if (playerOpenWith.getPlayer(activity).isPlaying()) {
					activity.playing = true;
					playerOpenWith.getPlayer(activity).pause();
				}
				break;
			}
		default:
			return;
		}
	}
}
