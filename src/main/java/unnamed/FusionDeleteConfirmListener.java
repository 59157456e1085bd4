package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

/** Confirmed-delete handler for the Fusion options menu. */
final class FusionDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FusionOptionsListener owner;
    private final int position;

    FusionDeleteConfirmListener(FusionOptionsListener _owner, int _position) {
        this.owner = _owner;
        this.position = _position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // owner.owner.host is the adapter behind the clicked row. Its MediaStore row is re-read to
        // get a content URI.
        AudioFile audioFile = this.owner.findAudioFile(((AudioFile)adapterfusion_allsongs.getItems(this.owner.owner.host).get(this.position)).getData());
        // The MediaStore row, if there is one, is deleted first, then the file itself.
        if (audioFile != null) {
            Uri uri = audioFile.getUri();
            adapterfusion_allsongs.getActivity(this.owner.owner.host).getContentResolver().delete(uri, null, null);
        }
        boolean deleted = true;
        File file = new File(((AudioFile)adapterfusion_allsongs.getItems(this.owner.owner.host).get(this.position)).getData());
        deleted = file.delete();
        // A failed file delete only shows a toast; the row is still dropped from the list below.
        if (!deleted) {
            Toast.makeText(adapterfusion_allsongs.getActivity(this.owner.owner.host),
                    adapterfusion_allsongs.getActivity(this.owner.owner.host).getResources().getString(2131296355),
                    Toast.LENGTH_SHORT).show();
        }
        // Removed from the shown (maybe filtered) list by index, which shifts later rows up, and
        // from the full list; the adapter is then told to redraw.
        adapterfusion_allsongs.getSongs().remove(adapterfusion_allsongs.getItems(this.owner.owner.host).remove(this.position));
        this.owner.owner.host.notifyDataSetChanged();
    }
}
