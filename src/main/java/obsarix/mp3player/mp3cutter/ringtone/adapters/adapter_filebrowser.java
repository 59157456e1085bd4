/*
 * Shows File entries, both folders and files, with filtering through FileBrowserFilter. Rows read
 * mObjects_forfilter_filebrowser, which starts as the same list object as total_filebrowser.
 * getView chooses the icon by isDirectory and shows a more button only for entries that are not
 * directories. Tapping that button passes this adapter and the row position to
 * FileOptionsClickListener.
 */
package obsarix.mp3player.mp3cutter.ringtone.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileBrowserFilter;
import unnamed.FileOptionsClickListener;
import unnamed.FileViewHolder;

public class adapter_filebrowser extends ArrayAdapter<File> implements Filterable {

	private final Activity activity;
	/**
	 * total_filebrowser keeps the list passed to the constructor, while getCount, getItem and
	 * getView read mObjects_forfilter_filebrowser. Both names refer to one list until the second
	 * is reassigned.
	 */
	public ArrayList<File> total_filebrowser,mObjects_forfilter_filebrowser;
	private Filter filter;
	public static int play_position = 0;
	public String path = "";

	public static Activity getActivity(adapter_filebrowser adapter) {
		return adapter.activity;
	}

	public adapter_filebrowser(Activity context, ArrayList<File> objects) {
		super(context, 2130903078, objects);
		this.activity = context;
		total_filebrowser = objects;
		mObjects_forfilter_filebrowser = total_filebrowser;

	}
	
	public ArrayList<File> getList() {
		return mObjects_forfilter_filebrowser;
	}
	
	@Override
	public int getCount() {
		return mObjects_forfilter_filebrowser.size();
	}

	@Override
	public File getItem(int position) {
		return mObjects_forfilter_filebrowser.get(position);
	}
	
	@Override
	public Filter getFilter()   {
	    // Created on first use and then reused, bound to this adapter.
	    if (filter == null)
	    	filter = new FileBrowserFilter(this, (byte) 0);
	    
	    return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// New rows are inflated from a layout id that differs from the one given to the
			// superclass constructor.
			view = inflater.inflate(2130903080, null);

			FileViewHolder viewholder = new FileViewHolder();
			viewholder.titleText = (TextView) view
					.findViewById(2131099814);
			viewholder.icon = (ImageView) view.findViewById(2131099820);
			viewholder.moreButton = (ImageView) view.findViewById(2131099816);

			view.setTag(viewholder);

		}

		FileViewHolder holder = (FileViewHolder) view.getTag();

		holder.titleText.setText(mObjects_forfilter_filebrowser.get(position).getName());
		// Directories hide the more button. Because views are recycled, the file branch must make
		// the button visible again; otherwise a view reused from a directory row would stay
		// without it.
		if(mObjects_forfilter_filebrowser.get(position).isDirectory()) {
			holder.icon.setImageResource(2130837535);
			holder.moreButton.setVisibility(View.GONE);
		} else {
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(2130837548);
			// The listener is set again on each bind so that it carries the position of the row
			// now shown.
			holder.moreButton.setOnClickListener(new FileOptionsClickListener(this, position));
		}

		return view;
	}
	
}
