/*
 * Carries out the album action chosen in the options dialog, looking the album up again by
 * position in adapter_album.mObjects_forfilter_album in each case. It can replace the service
 * queue and start at the first song, append every song and save the queue, or pass the song ids to
 * common_class.add_to_playlist. It can also open a confirmation dialog whose buttons hand off to
 * AlbumDeleteConfirmListener and DialogCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_album;
import obsarix.mp3player.mp3cutter.ringtone.common_class;

final class AlbumOptionsDialogListener
  implements DialogInterface.OnClickListener
{
  final AlbumOptionsClickListener parent;
  private final int position;
  /**
   * Used as the confirmation dialog's title; the caller passes the delete label.
   */
  private final String title;

  AlbumOptionsDialogListener(AlbumOptionsClickListener listener, int position, String title)
  {
    this.parent = listener;
    this.position = position;
    this.title = title;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Loop counter shared by cases 1 and 2; only one case runs per click, so it starts at 0 for
    // either loop.
    int i = 0;
    switch (which)
    {
    // play the whole album
    case 0:
    {
      dialog.cancel();
      MDService service = MDService.get(adapter_album.getActivity(this.parent.adapter));
      // Any exception from the playing check or from stop is printed and ignored, so the new album
      // still starts.
      try
      {
        if (service.isPlaying())
          service.stop();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      service.setAllSongs(adapter_album.mObjects_forfilter_album.get(this.position).get_albums());
      service.playFile(0, true);
      break;
    }
    // append the album to the current queue
    case 1:
    {
      dialog.cancel();
      MDService service = MDService.get(adapter_album.getActivity(this.parent.adapter));
      int size = adapter_album.mObjects_forfilter_album.get(this.position).get_albums().size();
      for (; i < size; i++)
        service.addSongPlaylist(adapter_album.mObjects_forfilter_album.get(this.position).get_albums().get(i));
      service.saveSongs();
      break;
    }
    // add the album to a saved playlist
    case 2:
    {
      int size = adapter_album.mObjects_forfilter_album.get(this.position).get_albums().size();
      int[] songIds = new int[size];
      for (; i < size; i++)
        songIds[i] = Integer.parseInt(adapter_album.mObjects_forfilter_album.get(this.position).get_albums().get(i).getId());
      common_class.add_to_playlist(adapter_album.getActivity(this.parent.adapter), songIds);
      break;
    }
    // ask before deleting the album's files
    case 3:
    {
      dialog.cancel();
      AlertDialog.Builder builder = new AlertDialog.Builder(adapter_album.getActivity(this.parent.adapter));
      builder.setTitle(this.title);
      // The message is resource text, the album name and more resource text, joined by single
      // spaces.
      String message = adapter_album.getActivity(this.parent.adapter).getResources().getString(2131296337) + " " + adapter_album.mObjects_forfilter_album.get(this.position).album_name() + " " + adapter_album.getActivity(this.parent.adapter).getResources().getString(2131296356);
      // Not cancelable, so back presses and outside taps do not close it; only the two buttons do.
      builder.setMessage(message).setCancelable(false).setPositiveButton(2131296338, new AlbumDeleteConfirmListener(this, this.position)).setNegativeButton(2131296339, new DialogCancelListener(this));
      builder.create().show();
      break;
    }
    default:
      break;
    }
  }
}
