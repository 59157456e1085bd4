/*
 * Makes the song at a given list position the default phone ringtone after the user confirms. It
 * replaces the file's MediaStore row with a new one flagged only as a ringtone. It then points the
 * system default ringtone at the new row's URI and shows a success toast. A failed insert shows an
 * error toast instead.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

final class SetAsRingtoneListener implements DialogInterface.OnClickListener {
    final SongMenuItemClickListener menuItemListener;
    private final int position;

    SetAsRingtoneListener(SongMenuItemClickListener listener, int position) {
        this.menuItemListener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getContentUriForPath picks the internal or external audio table depending on where the
        // path lies; the same URI is used for the delete and the insert.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(((AudioFile) adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).get(this.position)).getData());
        // Any existing row for this exact path is removed first, so the insert below creates the
        // only row for the file.
        adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter).getContentResolver().delete(contentUri, "_data=?", new String[]{((AudioFile) adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).get(this.position)).getData()});

        ContentValues values = new ContentValues();
        values.put("_data", ((AudioFile) adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).get(this.position)).getData());
        values.put("title", ((AudioFile) adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).get(this.position)).getTitle());
        // A generic audio MIME type is stored rather than one derived from the file.
        values.put("mime_type", "audio/*");
        values.put("artist", ((AudioFile) adapter_list_details.getItems(this.menuItemListener.songClickListener.listAdapter).get(this.position)).getArtist());
        Boolean isRingtone = true;
        // Only is_ringtone is true; the three other flags are stored as false, so the new row is
        // no longer marked as music.
        values.put("is_ringtone", isRingtone);

        Boolean isNotification = false;
        values.put("is_notification", isNotification);

        Boolean isAlarm = false;
        values.put("is_alarm", isAlarm);

        Boolean isMusic = false;
        values.put("is_music", isMusic);

        Uri ringtoneUri = adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter).getContentResolver().insert(contentUri, values);
        // A refused insert leaves the default ringtone as it is.
        if (ringtoneUri == null) {
            Toast.makeText(adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter), adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter).getResources().getString(2131296355), Toast.LENGTH_LONG).show();
            return;
        }
        // The URI of the newly inserted row becomes the default phone ringtone, so notification
        // and alarm sounds are left unchanged.
        RingtoneManager.setActualDefaultRingtoneUri(adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter), RingtoneManager.TYPE_RINGTONE, ringtoneUri);

        Toast.makeText(adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter), adapter_list_details.getActivity(this.menuItemListener.songClickListener.listAdapter).getResources().getString(2131296378), Toast.LENGTH_LONG).show();
    }
}
