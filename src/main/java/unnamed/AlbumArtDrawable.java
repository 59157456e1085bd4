package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A BitmapDrawable that keeps a weak reference to the task loading its
 * bitmap.
 */
public final class AlbumArtDrawable extends BitmapDrawable {
    /**
     * Held weakly, so this drawable does not keep a finished or discarded loader alive.
     */
    private final WeakReference<AlbumArtLoader> loaderRef;

    public AlbumArtDrawable(Resources res, AlbumArtLoader loader) {
        super(res, (Bitmap) null);
        loaderRef = new WeakReference<AlbumArtLoader>(loader);
    }

    /**
     * Returns null once the loader has been collected.
     */
    public final AlbumArtLoader getLoader() {
        return loaderRef.get();
    }
}
