/*
 * Narrows the file browser's rows to files whose name, not their full path, contains the typed
 * text, ignoring case under the default locale. performFiltering reads the adapter's
 * total_filebrowser off the UI thread. publishResults stores the result in
 * mObjects_forfilter_filebrowser and redraws. An empty query publishes a copy of every file.
 */
package unnamed;

import android.widget.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_filebrowser;

public final class FileBrowserFilter extends Filter {
	final adapter_filebrowser fileAdapter;

	private FileBrowserFilter(adapter_filebrowser adapter_filebrowserAdapter) {
		fileAdapter = adapter_filebrowserAdapter;
	}

	public FileBrowserFilter(adapter_filebrowser adapter_filebrowserAdapter, byte b) {
		this(adapter_filebrowserAdapter);
	}

	@Override
	protected final FilterResults performFiltering(CharSequence charSequence) {
		FilterResults filterResults = new FilterResults();
		CharSequence query = charSequence.toString().toLowerCase(Locale.getDefault());
		if (query == null || query.length() == 0) {
			// No query: publish a copy of the whole file list
			ArrayList arrayList = new ArrayList(fileAdapter.total_filebrowser);
			filterResults.values = arrayList;
			filterResults.count = arrayList.size();
		} else {
			ArrayList arrayList = new ArrayList();
			for (int i = 0; i < fileAdapter.total_filebrowser.size(); i++) {
				File file = fileAdapter.total_filebrowser.get(i);
				// For example, the query "mix" keeps "Summer Mix.mp3", but it does not keep a file
				// that merely sits in a folder named mix.
				if (file.getName().toLowerCase(Locale.getDefault()).contains(query)) {
					arrayList.add(file);
				}
			}
			filterResults.values = arrayList;
			filterResults.count = arrayList.size();
		}
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
		fileAdapter.mObjects_forfilter_filebrowser = (ArrayList) filterResults.values;
		fileAdapter.notifyDataSetChanged();
	}
}
