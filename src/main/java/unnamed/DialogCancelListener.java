/*
 * Negative-button handler for the album delete confirmation: it only cancels the dialog, so
 * nothing is deleted.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final AlbumOptionsDialogListener parent;

  DialogCancelListener(AlbumOptionsDialogListener listener)
  {
    this.parent = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
