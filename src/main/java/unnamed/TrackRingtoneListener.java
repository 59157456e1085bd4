/*
 * Sets the selected track's file as the phone's default ringtone once the confirmation's positive
 * button is pressed. Any MediaStore row for that path is deleted and a new one flagged as a
 * ringtone is inserted, and then the system default ringtone is pointed at the new row's Uri. The
 * track is read from the shown list at the stored position, through owner.host.adapter.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

/** Confirmed "set as ringtone" handler for the track context-menu. */
final class TrackRingtoneListener implements DialogInterface.OnClickListener {
    final TrackOptionsListener owner;
    /**
     * Index into the shown list, captured when the menu was opened.
     */
    private final int position;

    TrackRingtoneListener(TrackOptionsListener _owner, int _position) {
        this.owner = _owner;
        this.position = _position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri newUri;
        // getContentUriForPath picks the internal or external audio table from the path, so the
        // delete and insert below use the same table.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(((AudioFile)adapter_track.getItems(this.owner.host.adapter).get(this.position)).getData());
        // Removing every row whose _data equals the path first leaves exactly one row for the file
        // after the insert.
        adapter_track.getActivity(this.owner.host.adapter).getContentResolver().delete(contentUri, "_data=?", new String[]{((AudioFile)adapter_track.getItems(this.owner.host.adapter).get(this.position)).getData()});
        ContentValues contentValues = new ContentValues();
        // The new row keeps the track's path, title and artist with a generic audio MIME type.
        contentValues.put("_data", ((AudioFile)adapter_track.getItems(this.owner.host.adapter).get(this.position)).getData());
        contentValues.put("title", ((AudioFile)adapter_track.getItems(this.owner.host.adapter).get(this.position)).getTitle());
        contentValues.put("mime_type", "audio/*");
        contentValues.put("artist", ((AudioFile)adapter_track.getItems(this.owner.host.adapter).get(this.position)).getArtist());
        // Only is_ringtone is true; the notification, alarm and music flags are false.
        contentValues.put("is_ringtone", Boolean.valueOf(true));
        contentValues.put("is_notification", Boolean.valueOf(false));
        contentValues.put("is_alarm", Boolean.valueOf(false));
        contentValues.put("is_music", Boolean.valueOf(false));
        // insert returns the new row's Uri, or null when the provider refuses it.
        newUri = adapter_track.getActivity(this.owner.host.adapter).getContentResolver().insert(contentUri, contentValues);
        // A refused insert leaves the default ringtone as it is.
        if (newUri == null) {
            Toast.makeText(adapter_track.getActivity(this.owner.host.adapter),
                    adapter_track.getActivity(this.owner.host.adapter).getResources().getString(2131296355),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The new row becomes the default phone ringtone.
        RingtoneManager.setActualDefaultRingtoneUri(adapter_track.getActivity(this.owner.host.adapter), RingtoneManager.TYPE_RINGTONE, newUri);
        // Shown once the default has been set to the inserted row.
        Toast.makeText(adapter_track.getActivity(this.owner.host.adapter),
                adapter_track.getActivity(this.owner.host.adapter).getResources().getString(2131296378),
                Toast.LENGTH_LONG).show();
    }
}
