/*
 * Lists AudioFile songs in the order they are given, showing each title and artist, with
 * FusionSongFilter filtering and fast scroll by the first letter of the title. The constructor
 * publishes the list through the static songs field that getSongs returns. It then builds this
 * instance's own letter index and sorted sections. getCount, getItem and getView read items, which
 * setItems may replace, and tapping the album art passes this adapter and the row position to
 * FusionItemClickListener.
 */
package obsarix.mp3player.mp3cutter.ringtone.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

import unnamed.FusionItemClickListener;
import unnamed.FusionSongFilter;
import unnamed.FusionSongViewHolder;

public class adapterfusion_allsongs extends ArrayAdapter<AudioFile>  implements
        Filterable, SectionIndexer {

    private final Activity activity;
    private ArrayList<AudioFile> items;
    private Filter filter;
    /**
     * songs is shared across instances: each constructor overwrites it, so an older adapter reads
     * the newest list. Each adapter keeps its own indexer and sections.
     */
    private static ArrayList<AudioFile> songs;

    /**
     * Unlike songs, these belong to each instance, so building another adapter does not change
     * this adapter's fast-scroll data.
     */
    private HashMap<String, Integer> indexer;
    private String[] sections;

    public static Activity getActivity(adapterfusion_allsongs adapter) {
        return adapter.activity;
    }

    /**
     * Static accessors for the private items list. Replacing it changes the rows displayed but not
     * the indexer built from the original list.
     */
    public static void setItems(adapterfusion_allsongs adapter, ArrayList items) {
        adapter.items = items;
    }

    public static ArrayList getItems(adapterfusion_allsongs adapter) {
        return adapter.items;
    }

    public adapterfusion_allsongs(Activity context, ArrayList<AudioFile> all_Songs) {
        super(context, 2130903078, all_Songs);

        this.activity = context;

        adapterfusion_allsongs.songs = all_Songs;

        // items, songs and the superclass share one list object.
        items = all_Songs;


        indexer = new HashMap<String, Integer>();

        int i = 0;
        // Maps each upper-cased first letter of a title to the first row that has it. Later rows
        // with the same letter are skipped, so titles "Cat", "Ant", "cow" give C->0 and A->1. A
        // blank title is keyed by the empty string.
        for (int k = 0; k < items.size(); k++) {
            String item = items.get(k).getTitle();

            String ch = "";
            if (item.length() > 0) {
                ch = item.substring(0, 1);
            }
            ch = ch.toUpperCase(Locale.getDefault());

            if (!indexer.containsKey(ch)) {
                indexer.put(ch, i);
            }
            i++;
        }

        ArrayList<String> sectionList = new ArrayList<String>(indexer.keySet());

        // Sorting gives the fast-scroll sections in String order; with the example above, the
        // result is [A, C].
        Collections.sort(sectionList);

        sections = new String[sectionList.size()];

        sections = sectionList.toArray(sections);

    }

    public ArrayList<AudioFile> getAlbums() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AudioFile getItem(int position) {
        return items.get(position);
    }

    @Override
    public Filter getFilter()   {
        // Made on first use; each adapter filters its own rows.
        if (filter == null)
            filter = new FusionSongFilter(this, (byte) 0);

        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The row comes from items, so a list replaced through setItems or the filter is what gets
        // drawn.
        AudioFile rowItem = items.get(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(2130903078, null);

            FusionSongViewHolder viewholder = new FusionSongViewHolder();
            viewholder.titleView = (TextView) view
                    .findViewById(2131099814);
            viewholder.artistView = (TextView) view
                    .findViewById(2131099815);
            viewholder.albumArtView = (ImageView) view
                    .findViewById(2131099816);



            view.setTag(viewholder);

        }

        // The holder stored in the tag when the view was first inflated is reused, which saves
        // repeated findViewById calls.
        FusionSongViewHolder holder = (FusionSongViewHolder) view.getTag();

        holder.titleView.setText(rowItem.getTitle());
        holder.artistView.setText(rowItem.getArtist());
        // The listener is set again on every bind so that a recycled view reports the position of
        // the row it now shows.
        holder.albumArtView.setOnClickListener(new FusionItemClickListener(this, position));

        return view;

    }

    @Override
    public int getPositionForSection(int section) {
        // Section numbers past the end of the array map to row 0; otherwise the index supplies the
        // first row for that letter.
        if (section > sections.length - 1) {
            return 0;
        }

        return indexer.get(sections[section]);
    }

    @Override
    public int getSectionForPosition(int arg0) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * Returns the list from the most recently constructed adapter of this class, as a raw
     * ArrayList.
     */
    public static ArrayList getSongs() {
        return songs;
    }

}
