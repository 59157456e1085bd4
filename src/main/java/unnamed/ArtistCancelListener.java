/*
 * Cancels the dialog when the negative button of the artist delete confirmation is pressed, so
 * nothing is removed.
 */
package unnamed;

import android.content.DialogInterface;

final class ArtistCancelListener implements DialogInterface.OnClickListener {
	final ArtistOptionsListener parentListener;

	ArtistCancelListener(ArtistOptionsListener artistOptionsListener) {
		parentListener = artistOptionsListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
