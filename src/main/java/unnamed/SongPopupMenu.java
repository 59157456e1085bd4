/*
 * Popup for a row of the all-songs list. It inflates popup_playlist and makes itself the click
 * listener of four buttons. Every action reads the selected song from fragment_all_songs' adapter
 * at the shared position that AllSongsItemClick set. The play button opens AudioEditor on the
 * file, the fusion button asks to delete it, and the make_ring button loads it into a fusionmaker
 * slot. Any branch that ends with break dismisses the popup.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_all_songs;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.PopupWindow_alternate;

public final class SongPopupMenu extends PopupWindow_alternate implements
		View.OnClickListener {
	public SongPopupMenu(View anchor) {
		super(anchor);
	}

	@Override
	protected final void onCreate() {
		final ViewGroup layout = (ViewGroup) ((LayoutInflater) this.anchor
				.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_playlist, null);

		// The loop bound of 4 must match the length of this id array.
		int[] buttonIds = { R.id.play, R.id.make_ring, R.id.fusion,
				R.id.delete };
		int i = 0;
		while (i < 4) {
			((Button) layout.findViewById(buttonIds[i]))
					.setOnClickListener(this);
			i++;
		}
		this.setContentView(layout);
	}

	@Override
	public final void onClick(View v) {
		switch (((Button) v).getId()) {
		case R.id.play:

			MDService service = MDService.get(this.anchor.getContext());
			// A non-MP3 path shows a toast and breaks, which still dismisses the popup.
			if (common_class
					.isMp3(((AudioFile) fragment_all_songs.getAdapter().getAlbums().get(
							fragment_all_songs.getPosition())).getData()) == false) {
				Toast.makeText(this.anchor.getContext(),
						this.anchor.getContext().getResources()
								.getString(2131296381),
						Toast.LENGTH_LONG).show();
				break;
			}
			File f = new File(((AudioFile) fragment_all_songs
					.getAdapter().getAlbums().get(fragment_all_songs.getPosition()))
					.getData());
			// A missing file returns instead of breaking, so the toast shows and the popup stays
			// open.
			if (f.exists() == false) {
				Toast.makeText(
						this.anchor.getContext(),
						this.anchor.getContext().getResources()
								.getString(R.string.doesnt_exist),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Only an active player is touched: playPause's result decides whether the
			// notification is cleared (false) or updated (true).
			if (service.isPlaying()) {
				if (service.playPause() == false) {
					service.clearNotification();
				} else
					service.update_notification();
			}
			Bundle bundle = new Bundle();
			// AudioEditor receives the file path under the "url" key.
			bundle.putString(
					"url",
					((AudioFile) fragment_all_songs
							.getAdapter().getAlbums().get(fragment_all_songs
							.getPosition())).getData());
			this.anchor
					.getContext()
					.startActivity(
							new Intent(this.anchor.getContext(),
									AudioEditor.class).putExtras(bundle));
			break;

		case R.id.fusion:
			// This button asks to remove the file; AllSongsDeleteConfirmListener does the deletion.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.anchor.getContext());
			builder.setTitle(this.anchor.getContext().getResources()
					.getString(R.string.remove_file));

			// The message joins a resource string, the song title and the from_sdcard string with
			// spaces. setCancelable(false) means the dialog closes only through yes or no.
			builder.setMessage(
					this.anchor.getContext().getResources().getString(2131296337) + " "
							+ ((AudioFile) fragment_all_songs
									.getAdapter().getAlbums().get(fragment_all_songs
									.getPosition())).getTitle()
							+ " "
							+ this.anchor.getContext().getResources()
									.getString(R.string.from_sdcard))
					.setCancelable(false)
					.setPositiveButton(R.string.yes_str,
							new AllSongsDeleteConfirmListener(this))
					.setNegativeButton(R.string.no_str,
							new AllSongsDeleteCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			break;
		case R.id.make_ring:
			// Same MP3 and existence checks as the play case, with the same break-versus-return
			// difference on dismissal.
			if (common_class
					.isMp3(((AudioFile) fragment_all_songs.getAdapter().getAlbums().get(
							fragment_all_songs.getPosition())).getData()) == false) {
				Toast.makeText(this.anchor.getContext(),
						this.anchor.getContext().getResources()
								.getString(2131296381),
						Toast.LENGTH_LONG).show();
				break;
			}
			File f2 = new File(((AudioFile) fragment_all_songs
					.getAdapter().getAlbums().get(fragment_all_songs.getPosition()))
					.getData());
			if (f2.exists() == false) {
				Toast.makeText(
						this.anchor.getContext(),
						this.anchor.getContext().getResources()
								.getString(R.string.doesnt_exist),
						Toast.LENGTH_LONG).show();
				return;
			}
			// The slot is chosen by the first title field, not the path. The first pick fills slot
			// 1, and every later pick overwrites slot 2 while slot 1 keeps text.
			if (fusionmaker.txt_song1.getText().length() <= 0) {
				fusionmaker.songpath1 = "";
				fusionmaker.txt_song1.setText(((AudioFile) fragment_all_songs
						.getAdapter().getAlbums().get(fragment_all_songs
						.getPosition())).getTitle());
				// The absolute path is stored so the merge gets a full path, whatever form getData
				// returns.
				fusionmaker.songpath1 = new File(((AudioFile) fragment_all_songs
						.getAdapter().getAlbums().get(fragment_all_songs
						.getPosition())).getData()).getAbsolutePath();
			} else {
				fusionmaker.songpath2 = "";
				fusionmaker.txt_song2.setText(((AudioFile) fragment_all_songs
						.getAdapter().getAlbums().get(fragment_all_songs
						.getPosition())).getTitle());
				fusionmaker.songpath2 = new File(((AudioFile) fragment_all_songs
						.getAdapter().getAlbums().get(fragment_all_songs
						.getPosition())).getData()).getAbsolutePath();
			}

			break;
		}
		// Reached after every break, including a delete-button click, which matches no case and
		// only closes the popup.
		this.dismiss();

	}

}
