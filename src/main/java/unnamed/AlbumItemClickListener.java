package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;
import obsarix.mp3player.mp3cutter.ringtone.fragment_album;

/**
 * Opens the song list for the clicked album.
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumLoadTask owner;

    AlbumItemClickListener(AlbumLoadTask o) {
        owner = o;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ((MainActivity) owner.fragment.getActivity()).setListadapter(new adapter_list_details(owner.fragment.getActivity(), ((album_obj) fragment_album.getAdapter().getList().get(i)).get_albums()));
    }
}
