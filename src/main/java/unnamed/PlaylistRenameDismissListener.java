/*
 * Applies a playlist rename when the rename dialog closes. Dismissal happens on both accept and
 * cancel, so only an accepted dialog writes. The new text goes to the content resolver through
 * PlaylistUtil and to the in-memory playlistobj at the same position, and the adapter is refreshed
 * so the row shows the new name without reloading.
 */
package unnamed;

import android.content.DialogInterface;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_playlist;
import obsarix.mp3player.mp3cutter.ringtone.audio.playlistobj;
import obsarix.mp3player.mp3cutter.ringtone.createPlaylistDiag;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;

final class PlaylistRenameDismissListener implements DialogInterface.OnDismissListener {
    final PlaylistMenuItemClickListener menuItemListener;
    private final createPlaylistDiag dialog;
    private final int position;

    PlaylistRenameDismissListener(PlaylistMenuItemClickListener listener, createPlaylistDiag dialog, int position) {
        this.menuItemListener = listener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // position still indexes the adapter's playlist list as it was when the menu opened.
        if (this.dialog.isAccepted()) {
            Long playlistId = ((playlistobj) adapter_playlist.getPlaylists(this.menuItemListener.menuClickListener.adapter).get(this.position)).getId();
            PlaylistUtil.renamePlaylist(adapter_playlist.getActivity(this.menuItemListener.menuClickListener.adapter).getContentResolver(), playlistId, this.dialog.getText());
            ((playlistobj) adapter_playlist.getPlaylists(this.menuItemListener.menuClickListener.adapter).get(this.position)).setname(this.dialog.getText());
            this.menuItemListener.menuClickListener.adapter.notifyDataSetChanged();
        }
    }
}
