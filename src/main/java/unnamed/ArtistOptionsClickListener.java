/*
 * Opens the options menu for one artist row when its button is pressed. It loads four labels from
 * resources and shows them in a list dialog. It hands the choice to an ArtistOptionsListener along
 * with the row position and the delete label, which later titles the delete confirmation.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_artist;

public final class ArtistOptionsClickListener implements View.OnClickListener {
	final adapter_artist artistAdapter;
	private final int position;
	
	public ArtistOptionsClickListener(adapter_artist adapter_artistAdapter, int position) {
		artistAdapter = adapter_artistAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		String playLabel = adapter_artist.getActivity(this.artistAdapter).getResources().getString(2131296329);
		String queueLabel = adapter_artist.getActivity(this.artistAdapter).getResources().getString(2131296332);
		String playlistLabel = adapter_artist.getActivity(this.artistAdapter).getResources().getString(2131296331);
		String deleteLabel = adapter_artist.getActivity(this.artistAdapter).getResources().getString(2131296336);
		// ArtistOptionsListener switches on the item index, so this order fixes the actions: 0
		// plays the artist, 1 queues it, 2 adds it to a playlist and 3 deletes it.
		String[] options = new String[]{playLabel, queueLabel, playlistLabel, deleteLabel};
		ArrayAdapter arrayAdapter = new ArrayAdapter(adapter_artist.getActivity(this.artistAdapter), android.R.layout.select_dialog_item, options);
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter_artist.getActivity(this.artistAdapter));
		builder.setTitle(2131296340);
		builder.setAdapter(arrayAdapter, new ArtistOptionsListener(this, this.position, deleteLabel));
		AlertDialog create = builder.create();
		create.show();
	}
}
