/*
 * Handles the cancel button of the rename dialog by dismissing it; the typed name is dropped and
 * no file is touched.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class TrimmedRenameCancelListener implements View.OnClickListener {
	final ActionClickHandler handler;
	private final Dialog dialog;

	TrimmedRenameCancelListener(ActionClickHandler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
