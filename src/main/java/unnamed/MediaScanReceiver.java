/*
 * Receives media-scanner broadcasts to keep a preference in step. While a scan runs, the
 * preference is disabled and shows one summary; when the scan finishes, it is enabled again and
 * shows another.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obsarix.mp3player.mp3cutter.ringtone.mediaScanPref;

public final class MediaScanReceiver extends BroadcastReceiver {
    final mediaScanPref preference;

    public MediaScanReceiver(mediaScanPref preference) {
        this.preference = preference;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
            this.preference.setSummary(2131296270);
            this.preference.setEnabled(false);
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
            this.preference.setSummary(2131296269);
            this.preference.setEnabled(true);
            // The receiver unregisters itself after the finish event, so it must be registered
            // again to follow the next scan.
            context.unregisterReceiver(this);
        }
    }
}
