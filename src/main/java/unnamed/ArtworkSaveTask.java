/*
 * Replaces the album art of the song held by playbackActivity with an image file, working off the
 * UI thread, and then refreshes the player screen. onPreExecute shows a progress dialog.
 * doInBackground decodes the image at reduced size and writes it, with the song's other tags,
 * through common_class.updateMusicMetadata. onPostExecute checks whether art is now available,
 * sets the shared album-refresh fields in common_class, closes the dialog and redraws the pager.
 * The song is fetched from playbackActivity in each phase rather than stored, so each phase sees
 * whichever song is current at that moment.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;

import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.extras.MusicMetaData;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;

public final class ArtworkSaveTask extends AsyncTask<Object, Object, Object> {
	final playbackActivity activity;
	private final String path;
	/**
	 * Created in onPreExecute and cancelled and nulled in onPostExecute, so it exists only while
	 * the task runs.
	 */
	ProgressDialog progressDialog;

	public ArtworkSaveTask(playbackActivity owner, String pathToSave) {
		this.activity = owner;
		this.path = pathToSave;
	}

	@Override
	protected final void onPreExecute() {
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setTitle(this.activity.getResources().getString(2131296361));
		this.progressDialog.setMessage(this.activity.getResources().getString(2131296376));
		this.progressDialog.show();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		// The first decode only fills outWidth and outHeight, so the sample size can be chosen
		// before any pixels are loaded.
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(this.path, decodeOptions);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Width and height targets are the same value: for widthPixels 1080 and density 3.0, 1080
		// / 2.7 = 400 and 400 * 3.0 = 1200, so the image is sampled for about 1200 by 1200.
		decodeOptions.inSampleSize = common_class.calculateInSampleSize(decodeOptions, (int) (((float) displayMetrics.widthPixels / 2.7) * displayMetrics.density), (int) (((float) displayMetrics.widthPixels / 2.7) * displayMetrics.density));
		decodeOptions.inJustDecodeBounds = false;
		// The second decode loads pixels at the chosen sample size in RGB_565, which uses two
		// bytes per pixel.
		Bitmap decodedBitmap = BitmapFactory.decodeFile(this.path, decodeOptions);
		// If the file cannot be decoded, nothing is written and onPostExecute reports through the
		// art check that art is still missing.
		if (decodedBitmap != null) {
			// Every tag except the artwork is copied from the current song, so updateMusicMetadata
			// rewrites those tags with their existing values.
			MusicMetaData musicMetaData = new MusicMetaData(playbackActivity.getCurrentFile(this.activity).getArtist(), playbackActivity.getCurrentFile(this.activity).getAlbum(), playbackActivity.getCurrentFile(this.activity).getTitle(), decodedBitmap, playbackActivity.getCurrentFile(this.activity).getData(), (int) playbackActivity.getCurrentFile(this.activity).getAlbumId(), playbackActivity.getCurrentFile(this.activity).getTrack(), playbackActivity.getCurrentFile(this.activity).getYear());
			try {
				common_class.updateMusicMetadata(this.activity, musicMetaData);
			} catch (Exception e) {
				// A failed write is only logged; onPostExecute then finds no art and shows its
				// message.
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Success is decided by reading art back from the file, not by the return value of
		// doInBackground, which is always true.
		if (!playbackActivity.getCurrentFile(this.activity).isArtAvail(this.activity)) {
			Toast.makeText(this.activity, this.activity.getResources().getString(2131296383), Toast.LENGTH_LONG).show();
		} else {
			// These static fields tell album views elsewhere that the album with this id needs
			// reloading.
			common_class.refreshneededforalbumfragment = true;
			common_class.changedAlbumId = String.valueOf(playbackActivity.getCurrentFile(this.activity).getAlbumId());
		}
		this.progressDialog.cancel();
		this.progressDialog = null;
		if (playbackActivity.getPager(this.activity) != null) {
			// re-setting the adapter redraws the pages with the new album art
			int currentPos = playbackActivity.getPager(this.activity).getCurrentItem();
			playbackActivity.getPager(this.activity).setAdapter(playbackActivity.getPager(this.activity).getAdapter());
			playbackActivity.getPager(this.activity).setCurrentItem(currentPos);
		}
	}
}
