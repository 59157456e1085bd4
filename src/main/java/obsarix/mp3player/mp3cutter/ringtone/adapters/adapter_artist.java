/*
 * Backs a list of album_obj rows, showing each row's album_name as the title and the size of its
 * get_albums list as the subtitle, with filtering and fast scroll by first letter. The constructor
 * records the list and builds a letter-to-row index and a sorted section array from it. From then
 * on, getCount, getItem and getView read mObjects_forfilter_artist, and the filter from getFilter
 * can change what that field holds. Tapping a row's icon passes this adapter and the row position
 * to ArtistOptionsClickListener.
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

import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;

import unnamed.ArtistFilter;
import unnamed.ArtistOptionsClickListener;
import unnamed.ArtistViewHolder;

public class adapter_artist extends ArrayAdapter<album_obj> implements
		Filterable, SectionIndexer {
	private final Activity activity;
	/**
	 * These fields (but the filter) are static, so every instance shares them and each new
	 * constructor replaces them. mObjects_forfilter_artist starts as the same list object as total_album_artist, and it
	 * is what getCount, getItem and getView read.
	 */
	public static ArrayList<album_obj> mObjects_forfilter_artist, total_album_artist;
	public Filter mFilter;
	public static HashMap<String, Integer> indexer;
	public static String[] sections;

	/**
	 * Static accessor that returns the private activity of the given adapter.
	 */
	public static Activity getActivity(adapter_artist adapter) {
		return adapter.activity;
	}

	public adapter_artist(Activity context, ArrayList<album_obj> objects) {
		// The same layout id is inflated for new rows in getView, so the superclass's own view
		// building is never used for display.
		super(context, 2130903078, objects);
		this.activity = context;
		total_album_artist = objects;
		mObjects_forfilter_artist = total_album_artist;

		// Maps each upper-cased first letter to the row of the first item that starts with it.
		// Rows are visited in order and existing keys are kept, so the earliest row wins. For
		// example, names "abba", "Adele", "Blur" give A->0 and B->2. An empty name is stored under
		// the empty-string key.
		indexer = new HashMap<String, Integer>();

		int i = 0;
		for (int k = 0; k < mObjects_forfilter_artist.size(); k++) {
			String item = mObjects_forfilter_artist.get(k).album_name();

			String ch = "";
			if (item.length() > 0) {
				ch = item.substring(0, 1);
			}
			// Upper-casing with the device's default locale folds "a" and "A" into one section, so
			// the result can vary with the locale.
			ch = ch.toUpperCase(Locale.getDefault());

			if (!indexer.containsKey(ch)) {
				indexer.put(ch, i);
			}
			i++;
		}

		// The keys are sorted in natural String order; for example, {B, A} becomes [A, B], and an
		// empty-string key, if present, sorts first.
		ArrayList<String> sectionList = new ArrayList<String>(indexer.keySet());

		Collections.sort(sectionList);

		sections = new String[sectionList.size()];

		// Because the array is already the right size, toArray fills that same array and returns
		// it.
		sections = sectionList.toArray(sections);

	}

	public ArrayList<album_obj> getList() {
		return mObjects_forfilter_artist;
	}

	public int getCount() {
		return mObjects_forfilter_artist.size();
	}

	public album_obj getItem(int position) {
		return mObjects_forfilter_artist.get(position);
	}

	public Filter getFilter() {
		// Built on first use and bound to this adapter.
		if (mFilter == null) {
			mFilter = new ArtistFilter(this, (byte) 0);
		}
		return mFilter;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(2130903078, null);

			ArtistViewHolder viewholder = new ArtistViewHolder();

			viewholder.titleText = (TextView) view
					.findViewById(2131099814);
			viewholder.subtitleText = (TextView) view
					.findViewById(2131099815);
			viewholder.icon = (ImageView) view.findViewById(2131099816);

			view.setTag(viewholder);

		}

		// A recycled convertView already carries its holder in its tag, so inflation and
		// findViewById run only for newly built rows.
		ArtistViewHolder holder = (ArtistViewHolder) view.getTag();

		holder.titleText.setText(mObjects_forfilter_artist.get(position)
				.album_name());
		int songCount = mObjects_forfilter_artist.get(position).get_albums()
				.size();

		String text;
		// Counts above 1 use one string resource, and 0 or 1 use the other; for example, a count
		// of 3 gives "3 " followed by the first string.
		if (songCount > 1) {
			text = songCount + " "
					+ activity.getResources().getString(2131296326);
		} else {
			text = songCount + " "
					+ activity.getResources().getString(2131296353);
		}

		holder.subtitleText.setText(text);

		// A new listener is set on every bind so that its captured position matches the row this
		// recycled view now shows.
		holder.icon.setOnClickListener(new ArtistOptionsClickListener(this,
				position));

		return view;

	}

	public int getPositionForSection(int section) {
		// Section numbers past the end of the array map to row 0; otherwise the constructor's
		// index gives the first row for that letter.
		if (section > sections.length - 1) {
			return 0;
		}

		return indexer.get(sections[section]);
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return sections;
	}

}
