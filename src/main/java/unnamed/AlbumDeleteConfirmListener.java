package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;

/**
 * Runs after the user confirms deleting an album.
 */
final class AlbumDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final AlbumOptionsDialogListener parent;
  private final int position;

  AlbumDeleteConfirmListener(AlbumOptionsDialogListener listener, int position)
  {
    this.parent = listener;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    int size = adapter_album.mObjects_forfilter_album.get(this.position).get_albums().size();
    boolean deleted = true;
    // For each song, the MediaStore row is deleted before the file on disk. One failed delete
    // fails the whole; a file already gone counts as deleted.
    for (int k = 0; k < size; k++)
    {
      Uri uri = adapter_album.mObjects_forfilter_album.get(this.position).get_albums().get(k).getUri();
      adapter_album.getActivity(this.parent.parent.adapter).getContentResolver().delete(uri, null, null);
      File file = new File(adapter_album.mObjects_forfilter_album.get(this.position).get_albums().get(k).getData());
      deleted = (file.exists() ? file.delete() : true) && deleted;
    }
    if (!deleted)
      Toast.makeText(adapter_album.getActivity(this.parent.parent.adapter), adapter_album.getActivity(this.parent.parent.adapter).getResources().getString(2131296355), Toast.LENGTH_SHORT).show();
    // The entry at position is removed after the loop, from the shown (maybe filtered) list and
    // from the full list, and the adapter is redrawn. Later positions shift down by one.
    adapter_album.total_album.remove(adapter_album.mObjects_forfilter_album.remove(this.position));
    this.parent.parent.adapter.notifyDataSetChanged();
  }
}
