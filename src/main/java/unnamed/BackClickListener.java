/*
 * Passes a click on its view straight to the files fragment's onback method and does nothing else.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.fragment_files;

public final class BackClickListener implements View.OnClickListener {
    final fragment_files fragment;

    public BackClickListener(fragment_files fragment_files) {
        this.fragment = fragment_files;
    }

    public final void onClick(View view) {
        this.fragment.onback();
    }
}
