/*
 * Lists AudioFile tracks in the order they are given, showing each title and artist, with
 * TrackFilter filtering and fast scroll by the first letter of the title. The constructor stores
 * the list both in the instance field items and in the static songs field that getSongs exposes.
 * It rebuilds the static indexer and sections, which every instance then reads. getCount, getItem
 * and getView read items, which setItems may replace, and tapping the album-art view passes this
 * adapter and the row position to TrackMenuClickListener.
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

import unnamed.TrackFilter;
import unnamed.TrackMenuClickListener;
import unnamed.ViewHolder;

public class adapter_track extends ArrayAdapter<AudioFile>  implements
        Filterable, SectionIndexer  {

    private final Activity activity;
    private ArrayList<AudioFile> items;
    /**
     * The static song list, indexer and sections are shared by every instance. Building a new
     * adapter replaces them for all; the filter belongs to its adapter.
     */
    private Filter filter;
    private static ArrayList<AudioFile> songs;

    private static HashMap<String, Integer> indexer;
    private static String[] sections;

    public static Activity getActivity(adapter_track adapter) {
        return adapter.activity;
    }

    /**
     * Static accessors for the private items list. Setting a new list changes the rows shown, but
     * the letter index stays as the constructor built it.
     */
    public static void setItems(adapter_track adapter, ArrayList items) {
        adapter.items = items;
    }

    public static ArrayList getItems(adapter_track adapter) {
        return adapter.items;
    }

    public adapter_track(Activity context, ArrayList<AudioFile> all_Songs) {
        super(context, 2130903078, all_Songs);

        this.activity = context;

        // songs and items refer to the same list object as the superclass, so a change made
        // through one is seen through the others.
        adapter_track.songs = all_Songs;
        items = all_Songs;


        indexer = new HashMap<String, Integer>();

        // The list is not sorted here, so a letter can occur again further down, and only its
        // first row is recorded. For example, titles "Bravo", "Alpha", "Baker" give B->0 and A->1.
        // The sections sort to [A, B], so section 0 jumps to row 1.
        int i = 0;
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

        // The keys are sorted in natural String order, which sets the order in which fast scroll
        // lists the sections.
        ArrayList<String> sectionList = new ArrayList<String>(indexer.keySet());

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
        // Built on first use and bound to this adapter.
        if (filter == null)
            filter = new TrackFilter(this, (byte) 0);

        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The row is read from items before any view work, so the list shown is the current items
        // and not the superclass list.
        AudioFile rowItem = items.get(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(2130903078, null);

            ViewHolder viewholder = new ViewHolder();
            viewholder.titleView = (TextView) view
                    .findViewById(2131099814);
            viewholder.artistView = (TextView) view
                    .findViewById(2131099815);
            viewholder.albumArtView = (ImageView) view
                    .findViewById(2131099816);

            view.setTag(viewholder);

        }

        // A recycled view carries its holder in its tag from the time it was first inflated.
        final ViewHolder holder = (ViewHolder) view.getTag();

        holder.titleView.setText(rowItem.getTitle());
        holder.artistView.setText(rowItem.getArtist());

        // The listener is replaced on each bind so that the position it captures matches the
        // displayed row.
        holder.albumArtView.setOnClickListener(new TrackMenuClickListener(this, position));

        return view;

    }

    @Override
    public int getPositionForSection(int section) {
        // Any section number past the end of the array maps to row 0.
        if (section > sections.length - 1) {
            return 0;
        }

        return indexer.get(sections[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * Returns the list from whichever adapter_track was constructed last.
     */
    public static ArrayList getSongs() {
        return songs;
    }

}
