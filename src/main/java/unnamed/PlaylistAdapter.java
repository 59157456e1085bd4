package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.playlistReorder;

// An array adapter for the listview on the playlistReorder activity.
public final class PlaylistAdapter extends ArrayAdapter implements
		Filterable, SectionIndexer {
	// The items for this adapter are eventually going to be saved to the array
	// in the service for setting the order.

	// Allows access to the playlist activity.
	final playlistReorder playlist;

	/**
	 * Maps each upper-cased first letter of a title to the index of the first song with that
	 * letter. Empty titles map under the empty string.
	 */
	private HashMap<String, Integer> sectionIndex;

	// holds all of the section headers
	private String[] sections;

	final Activity activity;


	// Initializes the reference to the playlist activity, along with storing
	// the current activity. Also sets up the section indexer.
	@SuppressWarnings("unchecked")
	public PlaylistAdapter(playlistReorder playlist, Activity act,
			ArrayList songs) {
		super(act, 2130903078, songs);
		this.playlist = playlist;
		activity = act;
		sectionIndex = new HashMap<String, Integer>();
		// loop through the songs and find the sections
		int size = this.playlist.songs.size();
		for (int x = 0; x < size; x++) {
			AudioFile audioFile = this.playlist.songs.get(x);
			String title = audioFile.getTitle();
			// For example, titles "beta", "Alpha", "apple" give B→0 and A→1, keeping each letter's
			// first index.
			String section = title.length() > 0 ? title.substring(0, 1) : "";
			section = section.toUpperCase(Locale.getDefault());
			// add the section to the list
			if (!sectionIndex.containsKey(section))
				sectionIndex.put(section, x);
		}

		// sort the sections
		ArrayList<String> sectionsArray = new ArrayList<String>(
				sectionIndex.keySet());
		// Uses natural String order, so an empty section comes first and letters follow by code
		// point.
		Collections.sort(sectionsArray);
		size = sectionsArray.size();
		sections = new String[size];
		for (int j = 0; j < size; j++)
			sections[j] = sectionsArray.get(j);

	}

	public final ArrayList<AudioFile> getSongs() {
		return playlist.songs;
	}

	@Override
	public final int getCount() {
		// Reads playlist.songs directly, so reordering that list shows after notifyDataSetChanged.
		return playlist.songs.size();
	}

	@Override
	public final Object getItem(int position) {
		return playlist.songs.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AudioFile currentSong = playlist.songs.get(position);
		QueueViewHolder holder;
		// Rows are reused. A new holder is created only for a freshly inflated view.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.playlist_list_item, null);
			holder = new QueueViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.list_item_songname);
			holder.artist = (TextView) convertView.findViewById(R.id.list_item_artist);
			holder.menuButton = (ImageView) convertView.findViewById(R.id.menu_button);
			holder.playingIcon = (ImageView) convertView.findViewById(R.id.playing_icon);
			convertView.setTag(holder);
		} else
			holder = (QueueViewHolder) convertView.getTag();

		holder.title.setText(currentSong.getTitle());
		holder.artist.setText(currentSong.getArtist());

		// Marks the row whose song id equals the id recorded as current.
		if (currentSong.getId().equals(playlist.currentSongId))
			holder.playingIcon.setVisibility(View.VISIBLE);
		else
			holder.playingIcon.setVisibility(View.GONE);

		// A new listener is created on every bind, so a reused row's button carries its current
		// position.
		holder.menuButton.setOnClickListener(new SongMenuListener(this, position));

		return convertView;
	}

	@Override
	public final int getPositionForSection(int section) {
		// section indexes the sorted sections array, and an index out of range throws.
		return sectionIndex.get(sections[section]);
	}

	// section lookup by position is not supported, so always return zero
	@Override
	public final int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public final Object[] getSections() {
		return sections;
	}
}
