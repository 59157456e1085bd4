/*
 * Carries out the option picked in a playlist's options dialog, chosen by the index of the entry
 * tapped. Each action looks the playlist up again in the adapter's playlist list by the position
 * captured when the menu was built, so that list must not shift between opening the menu and
 * choosing an entry. Playing replaces the player's song list and queueing appends to it. Renaming
 * hands off to a dialog whose dismissal listener does the write, and deleting removes the playlist
 * from the content resolver and from the list.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_playlist;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.audio.playlistobj;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.createPlaylistDiag;
import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;

final class PlaylistMenuItemClickListener implements DialogInterface.OnClickListener {
    final PlaylistMenuClickListener menuClickListener;
    private final int position;

    PlaylistMenuItemClickListener(PlaylistMenuClickListener listener, int position) {
        this.menuClickListener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the entry's index in the label array of PlaylistMenuClickListener, so the cases
        // follow that array's order.
        switch (which) {
            case 0:
                dialogInterface.cancel();
                MDService mdService = MDService.get(adapter_playlist.getActivity(this.menuClickListener.adapter));

                // Stopping is wrapped so an exception from the player is only printed and the new
                // song list is still set and played.
                try {
                    if (mdService.isPlaying()) {
                        mdService.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Replaces the player's songs with all songs of the playlist, then playback starts
                // from index 0.
                mdService.setAllSongs(common_class.allSongsByPlayList(adapter_playlist.getActivity(this.menuClickListener.adapter), ((playlistobj) adapter_playlist.getPlaylists(this.menuClickListener.adapter).get(this.position)).getId()));
                mdService.playFile(0, true);
                break;

            case 1:
                dialogInterface.cancel();
                MDService mdService2 = MDService.get(adapter_playlist.getActivity(this.menuClickListener.adapter));
                int i = 0;
                ArrayList<AudioFile> songs = new ArrayList();
                songs = common_class.allSongsByPlayList(adapter_playlist.getActivity(this.menuClickListener.adapter), ((playlistobj) adapter_playlist.getPlaylists(this.menuClickListener.adapter).get(this.position)).getId());

                // Songs are appended one by one in playlist order; an empty playlist appends
                // nothing, but saveSongs is still called after the loop.
                for (int j = songs.size(); i < j; ++i) {
                    mdService2.addSongPlaylist(songs.get(i));
                }
                mdService2.saveSongs();
                break;

            case 2:
                dialogInterface.cancel();
                createPlaylistDiag createPlaylistDiag = new createPlaylistDiag(adapter_playlist.getActivity(this.menuClickListener.adapter), null, 2131296335, adapter_playlist.getActivity(this.menuClickListener.adapter).getIntent());
                // The rename itself happens in PlaylistRenameDismissListener once this dialog
                // closes; position goes along so it renames the same row.
                createPlaylistDiag.setOnDismissListener(new PlaylistRenameDismissListener(this, createPlaylistDiag, this.position));
                createPlaylistDiag.show();
                break;

            case 3:
                Long playlistId = ((playlistobj) adapter_playlist.getPlaylists(this.menuClickListener.adapter).get(this.position)).getId();
                String playlistName = ((playlistobj) adapter_playlist.getPlaylists(this.menuClickListener.adapter).get(this.position)).getName();
                adapter_playlist.openPlaylist(this.menuClickListener.adapter, playlistId, playlistName);
                break;

            case 4:
                Long longObject = ((playlistobj) adapter_playlist.getPlaylists(this.menuClickListener.adapter).get(this.position)).getId();
                // The id is read before the row is removed, and the content resolver delete runs
                // first, so the in-memory list only changes after the stored playlist delete has
                // been issued.
                PlaylistUtil.deletePlaylist(adapter_playlist.getActivity(this.menuClickListener.adapter).getContentResolver(), longObject);
                adapter_playlist.getPlaylists(this.menuClickListener.adapter).remove(this.position);
                this.menuClickListener.adapter.notifyDataSetChanged();
                break;
        }
    }
}
