/*
 * Narrows the shown song list to titles containing the typed text. performFiltering builds its
 * result from the adapter's full song list, not the currently shown items, so each new query
 * starts from all songs. publishResults then makes that result the adapter's shown items and
 * refreshes the view.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

public final class SongFilter extends Filter {
    final adapter_list_details adapter;

    private SongFilter(adapter_list_details adapter) {
        this.adapter = adapter;
    }

    public SongFilter(adapter_list_details adapter, byte b) {
        this(adapter);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence text) {
        FilterResults filterResults = new FilterResults();

        String lowerCaseText = text.toString().toLowerCase(Locale.getDefault());

        if (lowerCaseText != null && lowerCaseText.length() != 0) {
            ArrayList<AudioFile> filteredSongs = new ArrayList();

            for (int i = 0; i < adapter_list_details.getSongs().size(); ++i) {
                AudioFile song = (AudioFile) adapter_list_details.getSongs().get(i);

                // Matching is a case-insensitive substring test in the default locale, e.g. "lo"
                // keeps "Hello" but not "Help".
                if (song.getTitle().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                    filteredSongs.add(song);
                }
            }

            filterResults.values = filteredSongs;
            filterResults.count = filteredSongs.size();
        } else {
            // Empty text restores every song, copied into a new list so the shown items and the
            // full list stay separate objects.
            ArrayList<AudioFile> allSongs = new ArrayList(adapter_list_details.getSongs());
            filterResults.values = allSongs;
            filterResults.count = allSongs.size();
        }

        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void publishResults(CharSequence text, FilterResults filterResults) {
        adapter_list_details.setItems(this.adapter, (ArrayList) filterResults.values);

        this.adapter.notifyDataSetChanged();
    }
}
