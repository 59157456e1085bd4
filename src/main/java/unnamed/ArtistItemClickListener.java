/*
 * Opens the songs of a tapped artist row. The list position indexes the list in fragment_artist's
 * shared adapter, and that entry's files are handed to MainActivity as an adapter_list_details.
 * The host activity must be a MainActivity, or the cast throws.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.fragment_artist;

final class ArtistItemClickListener implements AdapterView.OnItemClickListener {
    final ArtistLoadTask owner;

    ArtistItemClickListener(ArtistLoadTask artistLoadTask) {
        owner = artistLoadTask;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((MainActivity) owner.fragment.getActivity()).setListadapter(new adapter_list_details(owner.fragment.getActivity(), fragment_artist.getAdapter().getList().get(position).get_albums()));
    }
}
