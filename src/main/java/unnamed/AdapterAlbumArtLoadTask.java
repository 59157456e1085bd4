/*
 * Loads one album's cover on a background thread from the MediaStore album-art content URI, scaled
 * toward the adapter's column width, and adds it to the adapter's memory cache. On the main thread
 * the bitmap is shown, with an animation, only if adapter_album.getBitmapWorkerTask still returns
 * this same task for the target view. A row rebound to another album in the meantime therefore
 * keeps its newer request. WeakAlbumArtDrawable holds a weak reference to a task of this type.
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

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

public final class AdapterAlbumArtLoadTask extends AsyncTask<Long, Void, Bitmap>
{
  final adapter_album adapter;
  /**
   * Weak, so a pending task does not keep a scrolled-away view alive; get() may return null by the
   * time the result arrives.
   */
  private final WeakReference<ImageView> imageRef;
  private int requestId = 0;

  public AdapterAlbumArtLoadTask(adapter_album albumAdapter, ImageView imageView)
  {
    this.adapter = albumAdapter;
    this.imageRef = new WeakReference<ImageView>(imageView);
  }

  public static int getRequestId(AdapterAlbumArtLoadTask task)
  {
    return task.requestId;
  }

  @Override
  protected final Bitmap doInBackground(Long[] albumIds)
  {
    long albumId = albumIds[0].longValue();
    Bitmap bitmap = null;
    // An id of -1 skips all work and yields null, so nothing is cached or shown.
    if (albumId != -1L)
    {
      Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumIds[0].longValue());
      ContentResolver resolver = adapter_album.getActivity(this.adapter).getContentResolver();
      BitmapFactory.Options options = new BitmapFactory.Options();
      // RGB_565 stores 2 bytes per pixel instead of 4; for example, a 300x300 cover takes 180,000
      // bytes.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      // The first pass reads only the image size into options, and the sample size is computed
      // from that size. The second pass then decodes the pixels.
      options.inJustDecodeBounds = true;
      try
      {
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
        if (descriptor != null)
        {
          FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
          bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
          options.inSampleSize = common_class.calculateInSampleSize(options, adapter_album.getColumnWidth(this.adapter), adapter_album.getColumnWidth(this.adapter));
          options.inJustDecodeBounds = false;
          bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
          descriptor.close();
          // The cache key is the album id as decimal text; for example, id 42 becomes "42".
          this.adapter.addBitmapToMemoryCache(String.valueOf(albumIds[0]), bitmap);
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
    if (isCancelled())
      bitmap = null;
    if ((this.imageRef != null) && (bitmap != null))
    {
      ImageView imageView = this.imageRef.get();
      AdapterAlbumArtLoadTask currentTask = adapter_album.getBitmapWorkerTask(imageView);
      if ((this == currentTask) && (imageView != null))
      {
        imageView.startAnimation(AnimationUtils.loadAnimation(adapter_album.getActivity(this.adapter), 2130968578));
        imageView.setImageBitmap(bitmap);
      }
    }
  }
}
