/*
 * Makes the selected row's file the phone's default ringtone once the confirmation's positive
 * button is pressed. It replaces any MediaStore row for that path with a new row flagged as a
 * ringtone, then points the system's default ringtone at the new row's Uri. The row is read from
 * the adapter's shown list at the stored position, through owner.owner.host.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

/** Confirmed "set as ringtone" handler for the Fusion options menu. */
final class FusionRingtoneListener implements DialogInterface.OnClickListener {
    final FusionOptionsListener owner;
    /**
     * Index into the shown list, captured when the menu was opened.
     */
    private final int position;

    FusionRingtoneListener(FusionOptionsListener _owner, int _position) {
        this.owner = _owner;
        this.position = _position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri newUri;
        // getContentUriForPath picks the internal or external audio table from the path, so the
        // delete and insert below act on the same table.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(((AudioFile) adapterfusion_allsongs.getItems(this.owner.owner.host).get(this.position)).getData());
        // Deleting every row whose _data equals the path first means the insert below leaves
        // exactly one row for this file.
        adapterfusion_allsongs.getActivity(this.owner.owner.host).getContentResolver().delete(contentUri, "_data=?", new String[]{((AudioFile) adapterfusion_allsongs.getItems(this.owner.owner.host).get(this.position)).getData()});
        ContentValues contentValues = new ContentValues();
        // The new row keeps the song's path, title and artist but gets a generic audio MIME type.
        contentValues.put("_data", ((AudioFile) adapterfusion_allsongs.getItems(this.owner.owner.host).get(this.position)).getData());
        contentValues.put("title", ((AudioFile) adapterfusion_allsongs.getItems(this.owner.owner.host).get(this.position)).getTitle());
        contentValues.put("mime_type", "audio/*");
        contentValues.put("artist", ((AudioFile) adapterfusion_allsongs.getItems(this.owner.owner.host).get(this.position)).getArtist());
        // Only is_ringtone is true; the notification, alarm and music flags are all false.
        contentValues.put("is_ringtone", Boolean.valueOf(true));
        contentValues.put("is_notification", Boolean.valueOf(false));
        contentValues.put("is_alarm", Boolean.valueOf(false));
        contentValues.put("is_music", Boolean.valueOf(false));
        // insert returns the new row's Uri, or null when the provider refuses the row.
        newUri = adapterfusion_allsongs.getActivity(this.owner.owner.host).getContentResolver().insert(contentUri, contentValues);
        // A refused insert leaves the default ringtone as it is.
        if (newUri == null) {
            Toast.makeText(adapterfusion_allsongs.getActivity(this.owner.owner.host),
                    adapterfusion_allsongs.getActivity(this.owner.owner.host).getResources().getString(2131296355),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The new row becomes the default phone ringtone.
        RingtoneManager.setActualDefaultRingtoneUri(adapterfusion_allsongs.getActivity(this.owner.owner.host), RingtoneManager.TYPE_RINGTONE, newUri);
        // Shown once the default has been set to the inserted row.
        Toast.makeText(adapterfusion_allsongs.getActivity(this.owner.owner.host),
                adapterfusion_allsongs.getActivity(this.owner.owner.host).getResources().getString(2131296378),
                Toast.LENGTH_LONG).show();
    }
}
