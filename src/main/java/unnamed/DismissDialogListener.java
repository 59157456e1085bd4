/*
 * Cancel handler for the rename dialog that TrimmedTonesActionListener builds. A tap only
 * dismisses the dialog, so no file is renamed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

	final class DismissDialogListener implements View.OnClickListener {
		DismissDialogListener(TrimmedTonesActionListener trimmedtonesactionlistener, Dialog dialog1) {
			this.owner = trimmedtonesactionlistener;
			this.dialog = dialog1;
		}

		final TrimmedTonesActionListener owner;
		private final Dialog dialog;

		@Override
		public final void onClick(View temp) {
			this.dialog.dismiss();
		}
	}
