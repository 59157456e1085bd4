package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_artist;

/**
 * Deletes every track of one artist from the media store and from disk, then drops the artist row.
 */
final class ArtistDeleteListener implements DialogInterface.OnClickListener {
	final ArtistOptionsListener parentListener;
	private final int position;
	
	ArtistDeleteListener(ArtistOptionsListener artistOptionsListener, int position) {
		parentListener = artistOptionsListener;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		Boolean file_d = true;
		int length = adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums().size();
		int i = 0;
		while (i < length) {
			// For each track, the media store entry is deleted before the file at its data path. One
			// failed delete fails the whole; a file already gone counts as deleted.
			Uri uri = adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums().get(i).getUri();
			adapter_artist.getActivity(this.parentListener.clickListener.artistAdapter).getContentResolver().delete(uri, null, null);
			File file = new File(adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums().get(i).getData());
			file_d = Boolean.valueOf((!file.exists() || file.delete()) && file_d.booleanValue());
			i++;
		}
		if (!file_d.booleanValue()) {
			Toast.makeText(adapter_artist.getActivity(this.parentListener.clickListener.artistAdapter), adapter_artist.getActivity(this.parentListener.clickListener.artistAdapter).getResources().getString(2131296355), Toast.LENGTH_SHORT).show();
		}
		// Removes the artist from the filtered list and the full list and redraws, whether or not
		// the file deletes succeeded.
		adapter_artist.total_album_artist.remove(adapter_artist.mObjects_forfilter_artist.remove(this.position));
		this.parentListener.clickListener.artistAdapter.notifyDataSetChanged();
	}
}
