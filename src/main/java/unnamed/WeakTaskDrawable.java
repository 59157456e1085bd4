/*
 * Drawable with no bitmap that holds a weak reference to an AlbumArtLoadTask, letting an ImageView
 * record its pending task. getTask returns null once that task has been garbage collected.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class WeakTaskDrawable extends BitmapDrawable
{
  private final WeakReference<AlbumArtLoadTask> taskRef;

  public WeakTaskDrawable(Resources resources, AlbumArtLoadTask task)
  {
    super(resources, (Bitmap)null);
    this.taskRef = new WeakReference<AlbumArtLoadTask>(task);
  }

  public final AlbumArtLoadTask getTask()
  {
    return this.taskRef.get();
  }
}
