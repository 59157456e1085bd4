/*
 * Filters the track adapter's rows by title. performFiltering, which Filter runs off the UI
 * thread, lower-cases the query and keeps each song from the full list whose lower-cased title
 * contains it. publishResults then installs that list as the adapter's shown items and redraws. An
 * empty query yields a copy of the full list, so clearing the search brings back every song.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

/** Substring title filter for the track ListView. */
public final class TrackFilter extends Filter {
    final adapter_track adapter;

    private TrackFilter(adapter_track _adapter) {
        this.adapter = _adapter;
    }

    /** The byte parameter is unused. */
    public TrackFilter(adapter_track _adapter, byte unused) {
        this(_adapter);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        String query;

        // Both query and titles are lower-cased with the default locale, so matching ignores case:
        // the query "lo" matches the title "Hello".
        query = constraint.toString().toLowerCase(Locale.getDefault());
        if (query != null && query.length() != 0) {
            final ArrayList<AudioFile> filtered = new ArrayList<>();
            for (int i = 0; i < adapter_track.getSongs().size(); ++i) {
                final AudioFile song = (AudioFile) adapter_track.getSongs().get(i);
                final String lowered = song.getTitle().toLowerCase(Locale.getDefault());
                if (lowered.contains(query)) {
                    filtered.add(song);
                }
            }
            results.values = filtered;
            results.count = filtered.size();
        } else {
            // A copy is stored, so later removals from the shown items do not also change the full
            // list.
            final ArrayList<AudioFile> all = new ArrayList<>(adapter_track.getSongs());
            results.values = all;
            results.count = all.size();
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread; the unchecked cast holds because both filtering branches store an
        // ArrayList of AudioFile.
        adapter_track.setItems(this.adapter, (ArrayList<AudioFile>)results.values);
        this.adapter.notifyDataSetChanged();
    }
}
