/*
 * Lists AudioFile songs sorted by SongTitleComparator, showing each title and artist, with
 * SongFilter filtering and fast scroll by the first letter of the title. The constructor sorts the
 * caller's list in place and publishes it through the static songs field that getSongs returns. It
 * then builds the letter index from that sorted order so that index values match row positions.
 * getCount, getItem and getView read items, which setItems may replace, and tapping a row's album
 * art passes this adapter and the position to SongMenuClickListener.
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

import unnamed.SongFilter;
import unnamed.SongMenuClickListener;
import unnamed.SongTitleComparator;
import unnamed.SongViewHolder;

public class adapter_list_details extends ArrayAdapter<AudioFile>  implements
Filterable, SectionIndexer  {

	private final Activity activity;
	private ArrayList<AudioFile> items;
	/**
	 * The song list, the indexer and the sections are static. They are shared by all instances,
	 * and the latest constructor's values win; the filter belongs to its adapter.
	 */
	private Filter filter;
	private static ArrayList<AudioFile> songs;
	public static int play_position = 0;
	public String path = "";

	private static HashMap<String, Integer> indexer;
	private static String[] sections;

	public static Activity getActivity(adapter_list_details adapter) {
		return adapter.activity;
	}

	/**
	 * Static accessors for the private items list. Replacing it changes what getCount, getItem and
	 * getView return, but it leaves the letter index as built.
	 */
	public static void setItems(adapter_list_details adapter, ArrayList items) {
		adapter.items = items;
	}

	public static ArrayList getItems(adapter_list_details adapter) {
		return adapter.items;
	}

	public adapter_list_details(Activity context, ArrayList<AudioFile> all_Songs) {
		super(context, 2130903078, all_Songs);

		this.activity = context;

		// Sorting must come before indexing, or the stored first-row positions would refer to the
		// unsorted order. An empty list skips the sort.
		if(all_Songs.size()>0)
		Collections.sort(all_Songs, new SongTitleComparator(this));
		// songs, items and the superclass all hold the same list object that was just sorted.
		adapter_list_details.songs = all_Songs;
		items = all_Songs;

	
		indexer = new HashMap<String, Integer>();

		// Because the list is sorted, titles that share a letter sit next to each other; for
		// example, "Alpha", "apple", "Beta" give A->0 and B->2.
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

		// The sections array is the sorted set of keys; the empty-string key, from a blank title,
		// would come first.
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
	    // Created on first use and bound to this adapter.
	    if (filter == null)
	        filter = new SongFilter(this, (byte) 0);
	    
	    return filter;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The row is read from items rather than from the list given to the superclass, so a
		// replaced or filtered list is what gets drawn.
		AudioFile rowItem = items.get(position);

		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(2130903078, null);

			SongViewHolder viewholder = new SongViewHolder();
			viewholder.titleView = (TextView) view
					.findViewById(2131099814);
			viewholder.artistView = (TextView) view
					.findViewById(2131099815);
			viewholder.albumArt = (ImageView) view
					.findViewById(2131099816);

			view.setTag(viewholder);

		}

		final SongViewHolder holder = (SongViewHolder) view.getTag();

		holder.titleView.setText(rowItem.getTitle());
		holder.artistView.setText(rowItem.getArtist());

		// A new listener is set on every bind so that a recycled view reports its current
		// position.
		holder.albumArt.setOnClickListener(new SongMenuClickListener(this, position));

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
	 * Returns the list from the most recently built instance, as a raw ArrayList.
	 */
	public static ArrayList getSongs() {
		return songs;
	}

}
