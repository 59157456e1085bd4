/*
 * Narrows the album list shown by adapter_album to albums whose album_name contains the typed
 * text, ignoring case under the default locale. performFiltering runs on the Filter's worker
 * thread and only reads the static total_album. publishResults then swaps the result into the
 * static mObjects_forfilter_album and has the adapter redraw. An empty query publishes a copy of
 * the whole list.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;

public final class AlbumFilter extends Filter {
	final adapter_album albumAdapter;

	private AlbumFilter(adapter_album adapter_albumAdapter) {
		albumAdapter = adapter_albumAdapter;
	}

	public AlbumFilter(adapter_album adapter_albumAdapter, byte b) {
		this(adapter_albumAdapter);
	}

	@Override
	protected final FilterResults performFiltering(CharSequence charSequence) {
		FilterResults filterResults = new FilterResults();
		CharSequence query = charSequence.toString().toLowerCase(Locale.getDefault());
		if (query == null || query.length() == 0) {
			// No query: publish a copy of the whole album list
			ArrayList arrayList = new ArrayList(adapter_album.total_album);
			filterResults.values = arrayList;
			filterResults.count = arrayList.size();
		} else {
			ArrayList arrayList = new ArrayList();
			for (int i = 0; i < adapter_album.total_album.size(); i++) {
				album_obj album = adapter_album.total_album.get(i);
				// This is a substring match, so the query "ro" keeps both "Rock Hits" and "Euro
				// Pop". The name is lowered with the same locale as the query so that both sides
				// compare alike.
				if (album.album_name().toLowerCase(Locale.getDefault()).contains(query)) {
					arrayList.add(album);
				}
			}
			filterResults.values = arrayList;
			filterResults.count = arrayList.size();
		}
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
		adapter_album.mObjects_forfilter_album = (ArrayList) filterResults.values;
		this.albumAdapter.notifyDataSetChanged();
	}
}
