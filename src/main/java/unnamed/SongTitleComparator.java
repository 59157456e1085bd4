/*
 * Orders AudioFile objects by title using String.compareTo, which compares UTF-16 code units
 * case-sensitively, so "Zebra" sorts before "apple"; both arguments must be AudioFile instances.
 */
package unnamed;

import java.util.Comparator;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

// Compares two songs based on their titles.
public final class SongTitleComparator implements Comparator {
    final adapter_list_details listAdapter;

    public SongTitleComparator(adapter_list_details adapter) {
        this.listAdapter = adapter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return (((AudioFile) obj).getTitle()).compareTo(((AudioFile) obj2).getTitle());
    }
}
