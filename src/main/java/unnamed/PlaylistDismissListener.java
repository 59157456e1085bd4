/*
 * Finishes the create-playlist path once the name prompt closes. It creates a playlist with the
 * entered name and adds the songs to the id it returns.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import obsarix.mp3player.mp3cutter.ringtone.createPlaylistDiag;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;

final class PlaylistDismissListener implements DialogInterface.OnDismissListener {
    final PlaylistDialogClickListener owner;
    private final Activity activity;
    private final createPlaylistDiag diag;
    private final int[] songIds;

    PlaylistDismissListener(PlaylistDialogClickListener owner, createPlaylistDiag diag, Activity activity, int[] songIds) {
        this.owner = owner;
        this.diag = diag;
        this.activity = activity;
        this.songIds = songIds;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissal fires for cancel too, so only an accepted dialog creates anything.
        if (diag.isAccepted()) {
            String text = diag.getText();
            PlaylistUtil.addToPlaylist(activity.getContentResolver(), songIds, PlaylistUtil.createPlaylist(activity.getContentResolver(), text));
        }
    }

}
