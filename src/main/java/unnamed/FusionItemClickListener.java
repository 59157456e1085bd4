/*
 * Opens the options menu for one row of the song list adapter. A click reads nine labels from
 * string resources, shows them in a titled list dialog, and hands the chosen index to a
 * FusionOptionsListener made for that row. That listener also gets this object, the row position,
 * and the delete and ringtone labels, which it reuses as titles of its follow-up confirmation
 * dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;

/**
 * {@code View.OnClickListener} for a row of {@link adapterfusion_allsongs}.
 * Shows a 9-entry options dialog and dispatches into
 * {@link FusionOptionsListener}.
 */
public final class FusionItemClickListener implements View.OnClickListener {
	final adapterfusion_allsongs host;
	/**
	 * Index into the adapter's shown list, fixed when the listener is made; the option handlers
	 * read the item at this index only when an option is picked.
	 */
	private final int position;

	public FusionItemClickListener(adapterfusion_allsongs _host, int _position) {
		this.host = _host;
		this.position = _position;
	}

	@Override
	public final void onClick(View v) {
		String playLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296329);
		String playAllLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296351);
		String queueLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296332);
		String queueAllLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296333);
		String playlistLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296331);
		String editLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296345);
		String shareLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296374);
		String deleteLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296336);
		String ringtoneLabel = adapterfusion_allsongs.getActivity(this.host).getResources().getString(2131296377);
		// The array order sets the index that FusionOptionsListener.onClick receives as which: 0
		// is the play label, 7 the delete label and 8 the ringtone label, so reordering entries
		// here means reordering that switch too.
		String[] strArr = new String[]{playLabel, playAllLabel, queueLabel, queueAllLabel, playlistLabel, editLabel, shareLabel, deleteLabel, ringtoneLabel};
		ArrayAdapter<String> menuAdapter = new ArrayAdapter<>(
				adapterfusion_allsongs.getActivity(this.host),
				android.R.layout.select_dialog_item, strArr);
		AlertDialog.Builder builder = new AlertDialog.Builder(adapterfusion_allsongs.getActivity(this.host));
		builder.setTitle(2131296340);
		// A new options listener is built on each click, so it always carries this row's position
		// and the labels just read.
		builder.setAdapter(menuAdapter,
				new FusionOptionsListener(this, this.position, deleteLabel, ringtoneLabel));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
