/*
 * Feeds album rows to a list, showing each album's name, the artist of its first entry, a menu
 * button, and cover art loaded off the UI thread. getCount, getItem and getView all read
 * mObjects_forfilter_album, which starts as the same list as total_album and is what the filter
 * works on. getView reuses a row holder and calls loadBitmap. loadBitmap asks cancelPotentialWork
 * whether the image view is already loading the same id. If not, it uses the memory cache or
 * starts an AdapterAlbumArtLoadTask behind a placeholder drawable that carries the task.
 */
package obsarix.mp3player.mp3cutter.ringtone.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.album_obj;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

import unnamed.AdapterAlbumArtLoadTask;
import unnamed.AlbumArtCache;
import unnamed.AlbumFilter;
import unnamed.AlbumOptionsClickListener;
import unnamed.AlbumViewHolder;
import unnamed.WeakAlbumArtDrawable;

/**
 * The list data, cache and default bitmap are static, so every instance shares them and
 * constructing a new adapter replaces them.
 */
public class adapter_album extends ArrayAdapter<album_obj> implements Filterable {
	DisplayMetrics displayMetrics;
	private final Activity activity;
	/**
	 * One third of the screen width in pixels, used as both sides of the default art; a
	 * 1080-pixel-wide screen gives 360.
	 */
	private int columnWidth;

	public adapter_album(Activity context, ArrayList<album_obj> all_data_list_obj) {
        super(context, R.layout.row_album, all_data_list_obj);
            this.activity = context;
            total_album =all_data_list_obj;
            mObjects_forfilter_album = total_album;
            displayMetrics = new DisplayMetrics();
    		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    		columnWidth = displayMetrics.widthPixels/3;
        bmp = common_class.generateDefaultimage(context, columnWidth, columnWidth);
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes, and the cache gets an eighth
        // of that; a 256 MB heap limit gives 262144 / 8 = 32768.
        final int cacheSize = (int)(Runtime.getRuntime().maxMemory()/1024)/8;
        mMemoryCache = new AlbumArtCache(this,cacheSize);
    }

	
    /**
     * Returns the filtered list, not total_album.
     */
    public ArrayList<album_obj> getList() {
        return mObjects_forfilter_album;
    }
    
    
    
	    @Override
	    public int getCount() {
	        // The count and items come from the filtered list, so rows follow the current filter.
	        return mObjects_forfilter_album.size();
	    }
	
	    @Override
	    public album_obj getItem(int position) {
	        return mObjects_forfilter_album.get(position);
	    }
    
	    //to initialise the filter variable
	    public Filter mFilter = null;
        @Override
        public Filter getFilter() {
            // Created on first use and bound to this adapter.
            if (mFilter == null) {
                    mFilter = new AlbumFilter(this, (byte) 0);
            }
            return mFilter;
    }
        
    public static Bitmap bmp = null;
    public static ArrayList<album_obj> mObjects_forfilter_album,total_album;
    public static LruCache<String, Bitmap> mMemoryCache;

	@SuppressLint("NewApi")
	public static int getSizeInBytes(Bitmap bitmap) {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	                return bitmap.getByteCount();
	        // Pre Honeycomb
	        return bitmap.getRowBytes() * bitmap.getHeight();
	}
    
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
    	// The first bitmap stored under a key wins; a later put with the same key is ignored.
    	if (getBitmapFromMemCache(key) == null) 
    		mMemoryCache.put(key, bitmap);

    }
    
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumViewHolder vh;

        // Inflate and look up child views only when there is no recycled row; the holder stored as
        // the tag saves repeating the lookups.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.row_album, null);

            vh = new AlbumViewHolder();
            vh.titleText = (TextView) convertView.findViewById(R.id.title);
            vh.subtitleText = (TextView) convertView.findViewById(R.id.sub_title);
            vh.moreButton = (ImageView) convertView.findViewById(R.id.context_menu_btn);
            vh.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(vh);
        } else {
            vh = (AlbumViewHolder) convertView.getTag();
        }

        vh.titleText.setText(mObjects_forfilter_album.get(position).album_name());
        // The subtitle is the artist of the album's first entry, or empty when the album has no
        // entries.
        vh.subtitleText.setText(mObjects_forfilter_album.get(position).get_albums().size()>0?mObjects_forfilter_album.get(position).get_albums().get(0).getArtist():"");
        
        vh.moreButton.setOnClickListener(new AlbumOptionsClickListener(this,position)); 
        // An album with no entries passes a null id.
        loadBitmap(mObjects_forfilter_album.get(position).get_albums().size()>0?mObjects_forfilter_album.get(position).get_albums().get(0).getAlbumId():null, vh.icon);
        return convertView;
    }
    
    
    
	public void loadBitmap(Long id,
			ImageView imageView) {
		// A false result means this view is already loading the same id, so nothing more is done.
		if (cancelPotentialWork(id, imageView)) {
			// The key is String.valueOf of the Long, so a null id looks up the key "null".
			Bitmap bitmap = getBitmapFromMemCache(String.valueOf(id));
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				   final AdapterAlbumArtLoadTask task = new AdapterAlbumArtLoadTask(this,
						imageView);
				// The placeholder shows the default bitmap and holds the task, so later calls can
				// find and cancel it through findAttachedTask; it is set on the view before the
				// task starts.
				final WeakAlbumArtDrawable downloadedDrawable = new WeakAlbumArtDrawable(
						activity.getResources(), bmp, task);
					imageView
							.setImageDrawable(downloadedDrawable);
					task.execute(id);

			}
		}
	}
	
	public static boolean cancelPotentialWork(Long album_id,
			ImageView imageView) {
		final AdapterAlbumArtLoadTask bitmapWorkerTask = findAttachedTask(imageView);
		if (bitmapWorkerTask != null) {
			final int requestId = AdapterAlbumArtLoadTask.getRequestId(bitmapWorkerTask);
			// The running task is kept only when its id is nonzero and equals the requested one.
			// For example, a view loading album 12 that is asked for 12 returns false, while a
			// request for 15 cancels the task and returns true.
			if ((requestId == 0) || (requestId != album_id))
				bitmapWorkerTask.cancel(true);
			else
				return false;
		}
		// With no task attached, a new load may always start.
		return true;
	}

	public static AdapterAlbumArtLoadTask getBitmapWorkerTask(
			ImageView imageView) {
		return findAttachedTask(imageView);
	}

	/**
	 * Only a WeakAlbumArtDrawable carries a task; a null view or any other drawable yields null.
	 */
	private static AdapterAlbumArtLoadTask findAttachedTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof WeakAlbumArtDrawable) {
				final WeakAlbumArtDrawable downloadedDrawable = (WeakAlbumArtDrawable) drawable;
				return downloadedDrawable.getTask();
			}
		}
		return null;
	}

	  /**
	   * Static accessors expose the given adapter's private activity and column width.
	   */
	  public static Activity getActivity(adapter_album adapter_album) {
			return adapter_album.activity;
		}
		  public static int getColumnWidth(adapter_album adapter_album) {
				return adapter_album.columnWidth;
			}
		  
}
