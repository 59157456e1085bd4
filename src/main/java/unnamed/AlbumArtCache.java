/*
 * LRU cache of album bitmaps keyed by string and measured in kilobytes, so the maxSize given to
 * the constructor is a kilobyte budget.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;

public final class AlbumArtCache extends LruCache<String, Bitmap>
{
  final adapter_album adapter;

  public AlbumArtCache(adapter_album albumAdapter, int maxSize)
  {
    super(maxSize);
    this.adapter = albumAdapter;
  }

  // entry size in kilobytes
  @Override
  protected final int sizeOf(String key, Bitmap bitmap)
  {
    // Integer division rounds down: a 180,000-byte bitmap counts as 175, and one under 1024 bytes
    // counts as 0.
    return adapter_album.getSizeInBytes(bitmap) / 1024;
  }
}
