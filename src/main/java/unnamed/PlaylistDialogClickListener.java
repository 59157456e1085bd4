/*
 * Handles a choice in the add-to-playlist dialog for a fixed set of song ids. Item 0 opens a name
 * prompt and leaves the rest of the work to PlaylistDismissListener. Any other item adds the songs
 * to an existing playlist.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.createPlaylistDiag;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;

public final class PlaylistDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int[] songIds;

    public PlaylistDialogClickListener(Activity activity, int[] songIds) {
        this.activity = activity;
        this.songIds = songIds;
    }

    public final void onClick(DialogInterface dialogInterface, int position) {
        if (position == 0) {
            createPlaylistDiag createplaylistdiag = new createPlaylistDiag(activity, null, R.string.create_playlist_enter_name, activity.getIntent());
            createplaylistdiag.setOnDismissListener(new PlaylistDismissListener(this, createplaylistdiag, activity, this.songIds));
            createplaylistdiag.show();
        } else {
            // The dialog position indexes common_class.playlistIds directly, so that array must
            // line up with the dialog items, with slot 0 being the create entry.
            PlaylistUtil.addToPlaylist(activity.getContentResolver(), this.songIds, common_class.playlistIds[position]);
        }
    }
}
