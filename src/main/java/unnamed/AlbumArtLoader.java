/*
 * Loads one album's artwork off the UI thread and shows it in an ImageView that is held only
 * weakly. doInBackground hands the album id to loadAlbumArt. That method first reads the image
 * bounds, picks a sample size from half the screen's shorter side, then decodes for real. If
 * opening or decoding throws, a shared default artwork scaled to the screen width is used instead.
 * onPostExecute sets the bitmap with a slide-in animation, but only if the task was not cancelled,
 * the activity is not paused, and the view still reports this task as its loader.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

/**
 * An AsyncTask that loads an album art bitmap in the background, scaled down
 * to the screen size.
 */
public final class AlbumArtLoader extends
		AsyncTask<Long, Integer, Bitmap> {
	
	private Bitmap bitmap;
	
	final playbackActivity activity;
	
	private int loadState = 0;

	/**
	 * Held weakly so a pending load does not keep a discarded view reachable.
	 */
	private final WeakReference<ImageView> imageViewRef;

	public AlbumArtLoader(playbackActivity activity, ImageView imageView) {
		this.activity = activity;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	public static int getState(AlbumArtLoader task) {
		return task.loadState;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.bitmap != null)
			this.bitmap = null;
	}

	/**
	 * Expects the album id at e[0]; a paused activity or an id of -1 yields null, which
	 * onPostExecute ignores.
	 */
	private Bitmap loadAlbumArt(Long... e) {
		if (!playbackActivity.isPaused(activity)) {
			if (e[0] != -1) {
				Bitmap album_art = null;
				Uri albumArtUri = Uri
						.parse("content://media/external/audio/albumart");
				Uri uri = ContentUris.withAppendedId(albumArtUri, e[0]);
				ContentResolver cr = activity.getContentResolver();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, the first decode only fills options.outWidth and
				// outHeight and returns null, so album_art stays null until the second decode.
				options.inJustDecodeBounds = true;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				ParcelFileDescriptor pfd;
				try {
					pfd = cr.openFileDescriptor(uri, "r");
					if (pfd != null) {
						FileDescriptor filedes = pfd.getFileDescriptor();
						album_art = BitmapFactory.decodeFileDescriptor(filedes, null, options);
						DisplayMetrics dm = new DisplayMetrics();
				        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
						// The target uses the shorter screen side, halved before scaling by
						// density; a 1080x1920 screen at density 3 passes (1080/2)*3 = 1620 as
						// both required width and height.
						if(dm.widthPixels < dm.heightPixels)
					        options.inSampleSize = common_class.calculateInSampleSize(options, (int) ((dm.widthPixels/2)*dm.density), (int) ((dm.widthPixels/2)*dm.density));
						else
					        options.inSampleSize = common_class.calculateInSampleSize(options, (int) ((dm.heightPixels/2)*dm.density), (int) ((dm.heightPixels/2)*dm.density));
				        options.inJustDecodeBounds = false;
				        album_art = BitmapFactory.decodeFileDescriptor(filedes, null, options);
				        pfd.close();
				    }
				} catch (Exception exception) {
					// Any exception while opening or decoding falls back to the default artwork,
					// built once and cached in common_class.largepic as a square of
					// widthPixels*density on each side.
					DisplayMetrics dm = new DisplayMetrics();
			        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			        if(common_class.largepic == null)
			        {
			        	Bitmap source = 
			        			BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_album_artwork);
			        	common_class.largepic = Bitmap.createScaledBitmap(source, (int) (dm.widthPixels*dm.density),
			        			(int) (dm.widthPixels*dm.density), false);
			        }
					bitmap = common_class.largepic;
					return bitmap;
				}
				bitmap = album_art;
				return bitmap;
			}
			return null;
		} else
			return null;
	}

    @Override
    protected final Bitmap doInBackground(Long... args) {
        return loadAlbumArt(args);
    }


	@Override
	final protected void onPostExecute(Bitmap album_art) {
		if (!isCancelled() && !playbackActivity.isPaused(activity) && imageViewRef != null && album_art != null) {
			final ImageView imageView = imageViewRef.get();
			// If the view reports a different task, this result is dropped so an older load cannot
			// overwrite a newer one.
			final AlbumArtLoader bitmapWorkerTask = playbackActivity.getBitmapTask(imageView);
			if (this == bitmapWorkerTask && imageView != null) {
				Animation animationFadeIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in); 
				imageView.startAnimation(animationFadeIn); 
				imageView.setImageBitmap(album_art);
			}
		}
	}
}
