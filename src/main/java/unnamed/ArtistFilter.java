/*
 * Narrows the artist list shown by adapter_artist to entries whose album_name contains the typed
 * text, ignoring case under the default locale. performFiltering runs on the Filter's worker
 * thread and only reads the static total_album_artist. publishResults, on the UI thread, replaces
 * the static mObjects_forfilter_artist and redraws the adapter. An empty query yields a copy of
 * the whole list, so later removals from the shown list need their own step to reach the full one.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_artist;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;

public final class ArtistFilter extends Filter {
	final adapter_artist artistAdapter;

	private ArtistFilter(adapter_artist adapter_artistAdapter) {
		artistAdapter = adapter_artistAdapter;
	}

	public ArtistFilter(adapter_artist adapter_artistAdapter, byte b) {
		this(adapter_artistAdapter);
	}

	@Override
	protected final FilterResults performFiltering(CharSequence charSequence) {
		FilterResults filterResults = new FilterResults();
		CharSequence query = charSequence.toString().toLowerCase(Locale.getDefault());
		if (query == null || query.length() == 0) {
			// No query: publish a copy of the whole artist list
			ArrayList arrayList = new ArrayList(adapter_artist.total_album_artist);
			filterResults.values = arrayList;
			filterResults.count = arrayList.size();
		} else {
			ArrayList arrayList = new ArrayList();
			for (int i = 0; i < adapter_artist.total_album_artist.size(); i++) {
				album_obj artist = adapter_artist.total_album_artist.get(i);
				if (artist.album_name().toLowerCase(Locale.getDefault()).contains(query)) {
					arrayList.add(artist);
				}
			}
			filterResults.values = arrayList;
			filterResults.count = arrayList.size();
		}
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
		adapter_artist.mObjects_forfilter_artist = (ArrayList) filterResults.values;
		this.artistAdapter.notifyDataSetChanged();
	}
}
