/*
 * Opens the TrimmedTones list from the options screen. The bundle's "Uri" value is only logged and
 * is not passed on, so the new activity starts with no extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.TrimmedTones;

public final class OptionsTonesClickListener implements View.OnClickListener {
    public OptionsTonesClickListener(AudioOptions audiooptions, Bundle bundle) {
        this.options = audiooptions;
        this.bundle = bundle;
    }

    final AudioOptions options;
    private final Bundle bundle;

    @Override
    public final void onClick(View v) {
        Log.e("MusicURL", this.bundle.getString("Uri"));
        Intent intent = new Intent(this.options, TrimmedTones.class);
        // This is a plain startActivity, so no result returns to AudioOptions.
        this.options.startActivity(intent);
    }
}
