package obsarix.mp3player.mp3cutter.ringtone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.preference.Preference;
import android.util.AttributeSet;

import unnamed.MediaScanReceiver;

/**
 * Preference that asks the system to rescan the external storage for media. MediaScanReceiver
 * shows the scan's progress in the summary and keeps the entry disabled while it runs.
 */
public class mediaScanPref extends Preference {

	public mediaScanPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		// The scanner's broadcasts carry the scanned folder as a file:// URI.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addDataScheme("file");
		getContext().registerReceiver(new MediaScanReceiver(this), filter);
		getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(Environment.getExternalStorageDirectory())));
	}
}
