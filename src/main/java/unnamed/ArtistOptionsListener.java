/*
 * Carries out the choice from the artist options dialog for the artist at position in
 * adapter_artist.mObjects_forfilter_artist. Item 0 replaces the MDService song list with the
 * artist's songs and plays from the first. Item 1 appends each song to the service playlist and
 * saves it, and item 2 passes the parsed song ids to common_class.add_to_playlist. Item 3 opens a
 * confirmation whose positive button hands off to ArtistDeleteListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_artist;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

final class ArtistOptionsListener implements DialogInterface.OnClickListener {
	final ArtistOptionsClickListener clickListener;
	private final String dialogTitle;
	private final int position;
	
	ArtistOptionsListener(ArtistOptionsClickListener artistOptionsClickListener, int position, String title) {
		clickListener = artistOptionsClickListener;
		this.position = position;
		dialogTitle = title;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		int size;
		int i;
		switch (which) {
		case 0:
			dialogInterface.cancel();
			MDService mp3Service = MDService.get(adapter_artist.getActivity(this.clickListener.artistAdapter));
			// Playback is stopped before the list is replaced. A failure while stopping is only
			// printed, so the new list still starts.
			try {
				if (mp3Service.isPlaying()) {
					mp3Service.stop();
				}
			} catch (Exception exception_e) {
				exception_e.printStackTrace();
			}
			mp3Service.setAllSongs(adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums());
			mp3Service.playFile(0, true);
			break;
		case 1:
			dialogInterface.cancel();
			MDService service = MDService.get(adapter_artist.getActivity(this.clickListener.artistAdapter));
			size = adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums().size();
			for (i = 0; i < size; i++) {
				service.addSongPlaylist(adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums().get(i));
			}
			service.saveSongs();
			break;
		case 2:
			size = adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums().size();
			// getId returns text that is parsed to an int here; an id that is not numeric makes
			// parseInt throw and no playlist call is made.
			int[] songIds = new int[size];
			for (i = 0; i < size; i++) {
				songIds[i] = Integer.parseInt(adapter_artist.mObjects_forfilter_artist.get(this.position).get_albums().get(i).getId());
			}
			common_class.add_to_playlist(adapter_artist.getActivity(this.clickListener.artistAdapter), songIds);
			break;
		case 3:
			dialogInterface.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter_artist.getActivity(this.clickListener.artistAdapter));
			builder.setTitle(this.dialogTitle);
			// The message is the artist name followed by a resource string. Because the dialog is
			// not cancelable, only its two buttons close it.
			builder.setMessage(adapter_artist.mObjects_forfilter_artist.get(this.position).album_name() + " " + adapter_artist.getActivity(this.clickListener.artistAdapter).getResources().getString(2131296356)).setCancelable(false).setPositiveButton(2131296338, new ArtistDeleteListener(this, this.position)).setNegativeButton(2131296339, new ArtistCancelListener(this));
			builder.create().show();
			break;
			default:
		}
	}
}
