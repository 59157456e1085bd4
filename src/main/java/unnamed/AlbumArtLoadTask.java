/*
 * Decodes an album cover for a MediaStore album id in the background, sampled toward a fixed 60x60
 * target, and does not cache it. The result reaches the weakly held ImageView only if
 * MainActivity.getWorkerTask still returns this task for that view. When there is no bitmap, the
 * view gets a fixed fallback drawable instead. WeakTaskDrawable holds a weak reference to a task
 * of this type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

public final class AlbumArtLoadTask extends AsyncTask<Long, Void, Bitmap>
{
  final MainActivity activity;
  private final WeakReference<ImageView> imageRef;
  private int requestId = 0;

  public AlbumArtLoadTask(MainActivity mainActivity, ImageView imageView)
  {
    this.activity = mainActivity;
    this.imageRef = new WeakReference<ImageView>(imageView);
  }

  public static int getRequestId(AlbumArtLoadTask task)
  {
    return task.requestId;
  }

  @Override
  protected final Bitmap doInBackground(Long[] albumIds)
  {
    long albumId = albumIds[0].longValue();
    Bitmap bitmap = null;
    // -1 means no album: the task returns null and the fallback image is used.
    if (albumId != -1L)
    {
      Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumIds[0].longValue());
      ContentResolver resolver = this.activity.getContentResolver();
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.inJustDecodeBounds = true;
      try
      {
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
        if (descriptor != null)
        {
          FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
          // This bounds-only pass fills options.outWidth and outHeight for calculateInSampleSize.
          // The pixel decode follows with inJustDecodeBounds cleared.
          bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
          options.inSampleSize = common_class.calculateInSampleSize(options, 60, 60);
          options.inJustDecodeBounds = false;
          bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
          descriptor.close();
        }
      }
      catch (Exception e)
      {
      }
    }
    return bitmap;
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap)
  {
    // A cancelled task is treated like a failed decode, so it also reaches the fallback branch
    // below.
    if (isCancelled())
      bitmap = null;
    if (this.imageRef != null)
    {
      ImageView imageView = this.imageRef.get();
      if (bitmap != null)
      {
        // Stops here when the view was collected or has since been given to another task, which
        // leaves that task's result in place.
        if ((this != MainActivity.getWorkerTask(imageView)) || (imageView == null))
          return;
        imageView.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968578));
        imageView.setImageBitmap(bitmap);
        return;
      }
      // Reached for id -1, for a decode that failed or threw, and for cancellation.
      if (imageView != null)
        imageView.setImageResource(2130837516);
    }
  }
}
