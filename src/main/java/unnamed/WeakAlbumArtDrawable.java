/*
 * Bitmap drawable that also carries a weak reference to an AdapterAlbumArtLoadTask. A view showing
 * it can be asked which task it belongs to without keeping that task alive, and getTask returns
 * null once the task is collected.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class WeakAlbumArtDrawable extends BitmapDrawable
{
  private final WeakReference<AdapterAlbumArtLoadTask> taskRef;

  public WeakAlbumArtDrawable(Resources resources, Bitmap bitmap, AdapterAlbumArtLoadTask task)
  {
    super(resources, bitmap);
    this.taskRef = new WeakReference<AdapterAlbumArtLoadTask>(task);
  }

  public final AdapterAlbumArtLoadTask getTask()
  {
    return this.taskRef.get();
  }
}
