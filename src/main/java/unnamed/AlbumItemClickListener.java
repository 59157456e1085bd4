/*
 * Opens the song list of a tapped album. The grid position indexes the album list held by
 * fragment_album's shared adapter, and that album's files go to MainActivity as an
 * adapter_list_details.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.fragment_album;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumLoadTask owner;

    AlbumItemClickListener(AlbumLoadTask task) {
        owner = task;
    }

    /**
     * The host activity must be a MainActivity, or the cast throws.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((MainActivity) owner.fragment.getActivity()).setListadapter(new adapter_list_details(owner.fragment.getActivity(), fragment_album.getAdapter().getList().get(position).get_albums()));
    }
}
