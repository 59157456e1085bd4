/*
 * Shows playlistobj entries by name, with a first-letter index for fast scroll. Each row's icon
 * passes this adapter and the row position to PlaylistMenuClickListener. The list, index and
 * sections here are instance fields, so each adapter keeps its own. openPlaylist starts
 * PlaylistActivity with the playlist id and title as extras.
 */
package obsarix.mp3player.mp3cutter.ringtone.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.PlaylistActivity;
import obsarix.mp3player.mp3cutter.ringtone.audio.playlistobj;

import unnamed.PlaylistMenuClickListener;
import unnamed.PlaylistViewHolder;

public class adapter_playlist extends ArrayAdapter<playlistobj> implements SectionIndexer {

	private Activity activity;
	private ArrayList<playlistobj> playlists;
	private HashMap<String, Integer> indexer;
	private String[] sections;

	public static Activity getActivity(adapter_playlist adapter) {
		return adapter.activity;
	}

	/**
	 * Static accessor for the private playlist list, returned as a raw ArrayList.
	 */
	public static ArrayList getPlaylists(adapter_playlist adapter) {
		return adapter.playlists;
	}

	public adapter_playlist(Activity context,
			ArrayList<playlistobj> playlists) {
		// getView inflates this same layout id for new rows.
		super(context, 2130903081, playlists);

		this.activity = context;

		this.playlists = playlists;

		// Prepare the sorted fast scroll index

		indexer = new HashMap<String, Integer>();

		// Records the first row for each upper-cased initial; for example, names "rock", "Rap",
		// "jazz" give R->0 and J->2, and the sections sort to [J, R].
		int i = 0;
		for (int k = 0; k < playlists.size(); k++) {
			String title = playlists.get(k).getName();

			String ch = "";
			if (title.length() > 0) {
				ch = title.substring(0, 1);
			}
			ch = ch.toUpperCase(Locale.getDefault());

			if (!indexer.containsKey(ch)) {
				indexer.put(ch, i);
			}
			i++;
		}

		ArrayList<String> sectionList = new ArrayList<String>(indexer.keySet());

		Collections.sort(sectionList);

		sections = new String[sectionList.size()];

		// toArray fills the presized array and returns it.
		sections = sectionList.toArray(sections);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(2130903081, null);

			PlaylistViewHolder viewholder = new PlaylistViewHolder();
			viewholder.titleView = (TextView) view
					.findViewById(2131099814);
			viewholder.subtitleView = (TextView) view
					.findViewById(2131099815);
			viewholder.iconView = (ImageView) view.findViewById(2131099816);

			view.setTag(viewholder);

		}

		PlaylistViewHolder holder = (PlaylistViewHolder) view.getTag();

		// Only the name is bound here; the icon listener below is replaced on each call so that
		// its position follows the recycled view.
		holder.titleView.setText(playlists.get(position).getName());

		holder.iconView.setOnClickListener(new PlaylistMenuClickListener(this,
				position));

		return view;
	}

	public static void openPlaylist(adapter_playlist playlistAdapter,
			Long playlistID, String playlistTitle) {

		// The given adapter's activity serves both as the Intent's context and as the caller of
		// startActivity.
		Intent i = new Intent(playlistAdapter.activity, PlaylistActivity.class);

		// The receiving activity has to read the "playlist" (Long) and "title" extras by these
		// exact keys.
		i.putExtra("playlist", playlistID);

		i.putExtra("title", playlistTitle);

		playlistAdapter.activity.startActivity(i);

	}

	@Override
	public int getPositionForSection(int section) {
		// Sections past the end of the array map to row 0; otherwise the index gives the row of
		// the first playlist with that initial.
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

}
