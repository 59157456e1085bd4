/*
 * Supplies the five tabs of a view pager. getItem builds a fresh fragment for each position from 0
 * to 4, in the order album, artist, files, track, playlist. getPageTitle returns the matching
 * header string from the stored context's resources, and getCount fixes the page count at 5. Both
 * switches must keep the same order and stay in step with getCount.
 */
package obsarix.mp3player.mp3cutter.ringtone.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.fragment_album;
import obsarix.mp3player.mp3cutter.ringtone.fragment_artist;
import obsarix.mp3player.mp3cutter.ringtone.fragment_files;
import obsarix.mp3player.mp3cutter.ringtone.fragment_playlist;
import obsarix.mp3player.mp3cutter.ringtone.fragment_track;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private Context context;

	public MyFragmentPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position outside 0 to 4 falls through to default and returns this blank Fragment
		// rather than null.
		Fragment fragment = new Fragment();
		switch (position) {
		case 0:
			fragment = fragment_album.newInstance();
			break;
		case 1:
			fragment = fragment_artist.newInstance();
			break;
		case 2:
			fragment = fragment_files.newInstance();
			break;
		case 3:
			fragment = fragment_track.newInstance();
			break;
		case 4:
			fragment = fragment_playlist.newInstance();
			break;

		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside 0 to 4 match no case and get an empty title.
		CharSequence title = "";
		switch (position) {
		case 0:
			title = context.getResources().getString( R.string.album_header);

			break;
		case 1:

			title = context.getResources().getString( R.string.artist_header);
			break;
		case 2:
			title = context.getResources().getString( R.string.file_header);
			break;
		case 3:
			title = context.getResources().getString( R.string.track_header);
			break;
		case 4:
			title = context.getResources().getString( R.string.playlist_header);
			break;
		}
		return title;
	}

}
