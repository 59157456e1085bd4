package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SongMenuItemClickListener menuItemListener;
    private final int position;

    DeleteConfirmListener(SongMenuItemClickListener listener, int position) {
        this.menuItemListener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Re-reads the MediaStore row by path to get its content URI; the row, if there is one, is
        // deleted first, then the file on disk.
        AudioFile file = this.menuItemListener.findSongByPath(((AudioFile) adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).get(this.position)).getData());
        if (file != null) {
            Uri uri = file.getUri();
            adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter).getContentResolver().delete(uri, null, null);
        }
        Boolean status = true;
        Boolean deleted = new File(((AudioFile) adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).get(this.position)).getData()).delete();

        // A failed file delete only shows a toast; the row is still removed from the list below.
        if (!deleted) {
            Toast.makeText(adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter), adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter).getResources().getString(2131296355), Toast.LENGTH_SHORT).show();
        }
        // Removing by position shifts later rows, so the position captured when the menu opened
        // must still point at the same song. It goes from the full list too.
        adapter_list_details.getSongs().remove(adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).remove(this.position));
        this.menuItemListener.songClickListener.listAdapter.notifyDataSetChanged();
    }
}
