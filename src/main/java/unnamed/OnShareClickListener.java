package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;

/**
 * Shares the tone under the "Uri" bundle key through a chooser of the apps that take audio.
 */
public final class OnShareClickListener implements View.OnClickListener {
    public OnShareClickListener(AudioOptions audiooptions, Bundle bundle) {
        this.options = audiooptions;
        this.bundle = bundle;
    }

    final AudioOptions options;
    private final Bundle bundle;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // The bundle must hold a "Uri" string. It is read at click time, so the bundle's value at
        // that moment is what gets shared.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(bundle.getString("Uri")));
        // createChooser shows the app list even when the user has set a default handler for this
        // intent.
        options.startActivity(Intent.createChooser(intent, options.getString(R.string.sendvia)));
    }
}
