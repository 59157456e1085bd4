/*
 * Supplies one album-art page per song to the playback activity's ViewPager. Each page is inflated
 * from album_fragment, and its image gets the shared listener that toggles the tab controls. Its
 * artwork is loaded through activity.loadBitmap for the song at that position. The page count is
 * read from playbackActivity's static song count, which DeleteTrackListener updates after removing
 * a song.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

public final class AlbumPagerAdapter extends PagerAdapter {
	// A pager adapter for the view pager on the activity.
	final playbackActivity activity;

	final MDService service;

	/**
	 * One listener instance serves every page.
	 */
	View.OnClickListener clickListener;

	private AlbumPagerAdapter(playbackActivity playbackactivity) {
		activity = playbackactivity;
		service = MDService.get(activity);
		clickListener = new ToggleVisibilityListener(this);
	}

	/**
	 * The byte argument is ignored; it only delegates to the private constructor.
	 */
	public AlbumPagerAdapter(playbackActivity playbackactivity, byte unused) {
		this(playbackactivity);
	}

	@Override
	public final int getCount() {
		return playbackActivity.getSongCount();
	}

	@Override
	public final void startUpdate(View view) {
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View itemView = activity.getLayoutInflater().inflate(R.layout.album_fragment, null);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.album_image);

		imageView.setOnClickListener(clickListener);

		// While the activity is paused, the page is created without artwork.
		if (!playbackActivity.isPaused(activity)) {
			AudioFile file = service.get_currentsong_bypos(position);
			if (null != file)
				activity.loadBitmap(file.getAlbumId(), imageView);
		}

		((ViewPager) container).addView(itemView, 0);
		return itemView;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// Pages are matched by identity with the object instantiateItem returned.
		return view == ((ImageView) obj);
	}

	@Override
	public final void finishUpdate(View layout) {
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// Returning null means no pager state is saved, and restoreState has nothing to read.
		return null;
	}

}
