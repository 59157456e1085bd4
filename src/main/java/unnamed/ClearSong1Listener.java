/*
 * Clears the first song choice: it empties the static song-1 label and resets the shared static
 * path that MergeTask reads as its first input.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;

public final class ClearSong1Listener implements View.OnClickListener {
    final fusionmaker activity;

    public ClearSong1Listener(fusionmaker activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        fusionmaker.txt_song1.setText("");
        fusionmaker.songpath1 = "";
    }
}
