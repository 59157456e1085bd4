package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

/** Confirmed-delete handler for the track context-menu. */
final class TrackDeleteConfirmListener implements DialogInterface.OnClickListener {
    final TrackOptionsListener owner;
    private final int position;

    TrackDeleteConfirmListener(TrackOptionsListener _owner, int _position) {
        this.owner = _owner;
        this.position = _position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Re-reads the MediaStore row for the path so its content URI can be deleted.
        AudioFile tb = this.owner.findAudioFile(((AudioFile)adapter_track.getItems(this.owner.host.adapter).get(this.position)).getData());
        // The MediaStore row, if there is one, is deleted first, then the file itself.
        if (tb != null) {
            Uri uri = tb.getUri();
            adapter_track.getActivity(this.owner.host.adapter).getContentResolver().delete(uri, null, null);
        }
        Boolean deleted = Boolean.valueOf(true);
        File file = new File(((AudioFile)adapter_track.getItems(this.owner.host.adapter).get(this.position)).getData());
        deleted = Boolean.valueOf(file.delete());
        // A failed file delete only shows a toast; the row is still dropped from the list below.
        if (!deleted.booleanValue()) {
            Toast.makeText(adapter_track.getActivity(this.owner.host.adapter),
                    adapter_track.getActivity(this.owner.host.adapter).getResources().getString(2131296355),
                    Toast.LENGTH_SHORT).show();
        }
        // Removed from the shown (maybe filtered) list by index, which shifts later rows up, and
        // from the full list; the adapter is then told to redraw.
        adapter_track.getSongs().remove(adapter_track.getItems(this.owner.host.adapter).remove(this.position));
        this.owner.host.adapter.notifyDataSetChanged();
    }
}
