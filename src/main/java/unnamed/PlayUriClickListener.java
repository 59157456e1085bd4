/*
 * Plays the selected tone in another app: the "Uri" string from the bundle becomes the data of an
 * ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;

public final class PlayUriClickListener implements View.OnClickListener {
    public PlayUriClickListener(AudioOptions audiooptions, Bundle bundle) {
        this.options = audiooptions;
        this.bundle = bundle;
    }

    final AudioOptions options;
    private final Bundle bundle;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(bundle.getString("Uri")), "audio/*");
        Log.e("geturi.getString(Uri)", bundle.getString("Uri"));
        options.startActivity(intent);
    }
}
