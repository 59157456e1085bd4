/*
 * Filters the song list of an adapterfusion_allsongs by title. Filter runs performFiltering on a
 * worker thread and publishResults on the UI thread. There the result replaces the adapter's items
 * and the list is redrawn.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

public final class FusionSongFilter extends Filter {

    final adapterfusion_allsongs adapter;

    private FusionSongFilter(adapterfusion_allsongs adapter) {
        this.adapter = adapter;
    }
    /**
     * The byte argument is ignored.
     */
    public FusionSongFilter(adapterfusion_allsongs adapterfusion_allsongs, byte b) {
        this(adapterfusion_allsongs);
    }

	@Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // The query and the titles are both lowercased with the default locale, so matching
        // ignores case.
        String lowerCase = charSequence.toString().toLowerCase(Locale.getDefault());
        if (lowerCase == null || lowerCase.length() == 0) {
            // An empty query yields a copy of the full list, so the adapter gets a new list rather
            // than the source list itself.
            ArrayList<AudioFile> allSongs = new ArrayList<>(adapterfusion_allsongs.getSongs());
            filterResults.values = allSongs;
            filterResults.count = allSongs.size();
        } else {
            ArrayList<AudioFile> matches = new ArrayList<>();
            AudioFile songObject;
            for (int i = 0; i < adapterfusion_allsongs.getSongs().size(); i++) {
                songObject = (AudioFile) adapterfusion_allsongs.getSongs().get(i);
                // A title that contains the query anywhere matches; for example, "love" matches
                // "Endless Love".
                if (songObject.getTitle().toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                    matches.add(songObject);
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
        }
        return filterResults;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapterfusion_allsongs.setItems(this.adapter, (ArrayList<AudioFile>) filterResults.values);
        this.adapter.notifyDataSetChanged();
    }
    
}
