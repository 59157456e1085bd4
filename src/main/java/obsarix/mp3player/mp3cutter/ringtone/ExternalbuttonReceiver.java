package obsarix.mp3player.mp3cutter.ringtone;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

/**
 * Receives the media buttons (headset and remote keys) and hands them to MDService as its
 * play/pause, next and previous actions.
 */
public class ExternalbuttonReceiver extends BroadcastReceiver {
    /**
     * While a call is ringing or in progress, media buttons are left to the phone.
     */
    private static boolean inCall;

    public static boolean useHeadsetControls(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("media_button", true);
    }

    public static void setInCall(boolean value) {
        inCall = value;
    }

    private static ComponentName receiverName(Context context) {
        return new ComponentName(context.getPackageName(), ExternalbuttonReceiver.class.getName());
    }

    /**
     * Makes this receiver the target of the media buttons, when "media_button" is on.
     */
    public static void registerMediaButton(Context context) {
        if (useHeadsetControls(context))
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).registerMediaButtonEventReceiver(receiverName(context));
    }

    public static void unregisterMediaButton(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(receiverName(context));
    }

    /**
     * Follows a change of "media_button".
     */
    public static void reloadPreference(Context context) {
        if (useHeadsetControls(context))
            registerMediaButton(context);
        else
            unregisterMediaButton(context);
    }

    /**
     * Returns true when the key is one of the media buttons and was taken. A press arrives as a
     * down and an up event: the action runs on the down event only.
     */
    public static boolean processKey(Context context, KeyEvent event) {
        if (event == null || inCall || !useHeadsetControls(context))
            return false;
        String action;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                action = "obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                action = "obsarix.mp3player.mp3cutter.ringtone.action.NEXT_SONG";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                action = "obsarix.mp3player.mp3cutter.ringtone.action.PREV_SONG";
                break;
            default:
                return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
            context.startService(new Intent(action).setComponent(new ComponentName(context, MDService.class)));
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (processKey(context, event) && isOrderedBroadcast())
                abortBroadcast();
        }
    }
}
