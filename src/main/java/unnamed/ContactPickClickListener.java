/*
 * Opens SelectContacts for a result and passes it the audio URI held by AudioOptions, so that a
 * contact can be given that audio as its ringtone.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioOptions;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.SelectContacts;

public final class ContactPickClickListener implements View.OnClickListener {
    public ContactPickClickListener(AudioOptions audiooptions, Uri uri) {
        this.options = audiooptions;
        this.uri = uri;
    }

    final AudioOptions options;
    private final Uri uri;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.options, SelectContacts.class);
        Bundle bundle = new Bundle();
        // The key is lowercase "uri", not the "Uri" key that the option-screen listeners use.
        bundle.putString("uri", this.uri.toString());
        intent.putExtras(bundle);
        // The result comes back to AudioOptions tagged with request code 2.
        this.options.startActivityForResult(intent, 2);
    }
}
