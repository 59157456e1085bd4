/*
 * Sets the audio URI as the system default for each sound type whose checkbox is ticked on
 * AudioOptions, then shows a Done toast.
 */
package unnamed;

import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;

public final class SetRingtoneClickListener implements View.OnClickListener {
    public SetRingtoneClickListener(AudioOptions audiooptions, Uri uri) {
        this.options = audiooptions;
        this.uri = uri;
    }

    final AudioOptions options;
    private final Uri uri;

    @Override
    public final void onClick(View v) {
        // The checks are independent, so any mix may apply.
        if (this.options.alarmCheckBox.isChecked()) {
            // setActualDefaultRingtoneUri writes a system setting, so the app needs write-settings
            // permission for this call.
            RingtoneManager.setActualDefaultRingtoneUri(this.options, RingtoneManager.TYPE_ALARM, this.uri);
        }
        if (this.options.notificationCheckBox.isChecked()) {
            RingtoneManager.setActualDefaultRingtoneUri(this.options, RingtoneManager.TYPE_NOTIFICATION, this.uri);
        }
        if (this.options.ringtoneCheckBox.isChecked()) {
            RingtoneManager.setActualDefaultRingtoneUri(this.options, RingtoneManager.TYPE_RINGTONE, this.uri);
        }
        // The toast appears even when no box is ticked and nothing changed.
        Toast.makeText(this.options.getApplicationContext(), "Done", Toast.LENGTH_SHORT).show();
    }
}
