/*
 * Opens a dialog of four actions for the album at a fixed position in
 * adapter_album.mObjects_forfilter_album. The order of the labels is the which index that
 * AlbumOptionsDialogListener switches on: 0 play, 1 append to queue, 2 add to playlist, 3 delete.
 * The array and that switch must therefore change together.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;

public final class AlbumOptionsClickListener
  implements View.OnClickListener
{
  final adapter_album adapter;
  /**
   * The album is read from the list by this index at click time, not at construction.
   */
  private final int position;

  public AlbumOptionsClickListener(adapter_album albumAdapter, int position)
  {
    this.adapter = albumAdapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    String playLabel = adapter_album.getActivity(this.adapter).getResources().getString(2131296329);
    String queueLabel = adapter_album.getActivity(this.adapter).getResources().getString(2131296332);
    String playlistLabel = adapter_album.getActivity(this.adapter).getResources().getString(2131296331);
    String deleteLabel = adapter_album.getActivity(this.adapter).getResources().getString(2131296336);
    String[] options = { playLabel, queueLabel, playlistLabel, deleteLabel };
    ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(adapter_album.getActivity(this.adapter), android.R.layout.select_dialog_item, options);
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter_album.getActivity(this.adapter));
    builder.setTitle(2131296340);
    // The fourth label is passed on as the title of the delete confirmation dialog.
    builder.setAdapter(optionsAdapter, new AlbumOptionsDialogListener(this, this.position, deleteLabel));
    builder.create().show();
  }
}
