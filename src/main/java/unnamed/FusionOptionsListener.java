/*
 * Carries out the option picked in a song row's menu: the dialog passes the chosen index as which,
 * and the switch maps it to playback through MDService, queue or playlist changes, opening the
 * audio editor, sharing, or one of two confirmation dialogs. The row is read from the adapter's
 * shown list by the stored position each time it is needed. Options 0, 2 and 4 first resolve the
 * row's path to a MediaStore record through findAudioFile. The delete and ringtone dialogs hand
 * this object to FusionDeleteConfirmListener and FusionRingtoneListener, which reach the adapter
 * through owner, and the delete handler also calls findAudioFile.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapterfusion_allsongs;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

/**
 * Dispatcher for the per-row dialog clicks fired by
 * {@link FusionItemClickListener}.
 */
final class FusionOptionsListener implements DialogInterface.OnClickListener {
    /**
     * Menu click listener that created this object; its host field leads to the adapter, and from
     * there to the activity and the item lists.
     */
    final FusionItemClickListener owner;
    private final int position;
    /**
     * Label of the delete menu entry, reused as the title of the delete confirmation.
     */
    private final String deleteTitle;
    /**
     * Label of the ringtone menu entry, reused as the title of the ringtone confirmation.
     */
    private final String ringtoneTitle;

    FusionOptionsListener(FusionItemClickListener _owner, int _position,
                          String _deleteTitle, String _ringtoneTitle) {
        this.owner = _owner;
        this.position = _position;
        this.deleteTitle = _deleteTitle;
        this.ringtoneTitle = _ringtoneTitle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Player service fetched once per click and shared by the playback and queue cases; case 5
        // fetches it again by the same call.
        MDService playerService = MDService.get(adapterfusion_allsongs.getActivity(this.owner.host));

        switch (which) {
            case 0: {
                // A failure while checking or stopping playback is printed and ignored, so the
                // lookup and new playback still run.
                try {
                    if (playerService.isPlaying())
                        playerService.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    // The lookup turns the row's path into a MediaStore record; a path with no
                    // matching row gives null and nothing is played.
                    AudioFile clickedFile = this.findAudioFile(((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getData());
                if (clickedFile == null)
                    break;
                // The queue is replaced by a one-song list, so index 0 in the playFile call is the
                // clicked song.
                playerService.setAllSongs(new FusionQueueList(this, clickedFile));
                playerService.playFile(0, true);
                break;
            }
            case 1:
                // The queue becomes the whole shown list, which is filtered when a search is
                // active, so the row's position there is also its queue index.
                dialog.cancel();
                try {
                    if (playerService.isPlaying())
                        playerService.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                playerService.setAllSongs(adapterfusion_allsongs.getItems(this.owner.host));
                playerService.playFile(this.position, true);
                break;
            case 2: {
                dialog.cancel();
                // Only a song found in MediaStore is appended, and the queue is saved right after.
                AudioFile audioFile = this.findAudioFile(((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getData());
                if (audioFile != null) {
                    playerService.addSongPlaylist(audioFile);
                    playerService.saveSongs();
                }
                break;
            }
            case 3:
                // Appends every shown item, with neither the MediaStore lookup nor the saveSongs
                // call made in case 2.
                playerService.addSongPlaylist(adapterfusion_allsongs.getItems(this.owner.host));
                break;
            case 4: {
                AudioFile audioFile = this.findAudioFile(((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getData());
                if (audioFile != null) {
                    // The record's id is turned into an int and wrapped in a one-element array for
                    // the playlist helper; an id of 42 becomes {42}.
                    int songId = Integer.valueOf(audioFile.getId());
                    int[] songIds = new int[]{songId};
                    common_class.add_to_playlist(adapterfusion_allsongs.getActivity(this.owner.host), songIds);
                }
                break;
            }
            case 5: {
                MDService service = MDService.get(adapterfusion_allsongs.getActivity(this.owner.host));
                // The editor opens only when the path passes the isMp3 check and the file exists
                // on disk; each failed check shows its own long toast instead.
                if (!common_class.isMp3(((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getData())) {
                    Toast.makeText(adapterfusion_allsongs.getActivity(this.owner.host),
                            adapterfusion_allsongs.getActivity(this.owner.host).getResources().getString(2131296381),
                            Toast.LENGTH_LONG).show();
                } else if(!(new File(((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getData()).exists())){
                    Toast.makeText(adapterfusion_allsongs.getActivity(this.owner.host),
                            adapterfusion_allsongs.getActivity(this.owner.host).getResources().getString(2131296362),
                            Toast.LENGTH_LONG).show();
                } else {
                    // A playing song is toggled with playPause, and its boolean result chooses
                    // between clearing and refreshing the player notification.
                    if (service.isPlaying()) {
                        if (!service.playPause())
                            service.clearNotification();
                        else
                            service.update_notification();
                    }
                    // The editor receives the file path under the extra key url.
                    Bundle args = new Bundle();
                    args.putString("url", ((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getData());
                    adapterfusion_allsongs.getActivity(this.owner.host).
                            startActivity(new Intent(adapterfusion_allsongs.getActivity(this.owner.host), AudioEditor.class).putExtras(args));
                }
                break;
            }
            case 6: {
                // Shares the file as a file Uri with a generic audio type, through a chooser
                // titled with the share string resource.
                Intent intent = new Intent(Intent.ACTION_SEND);
                File value = new File(((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getData());
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(value));
                adapterfusion_allsongs.getActivity(this.owner.host).startActivity(Intent.createChooser(intent, adapterfusion_allsongs.getActivity(this.owner.host).getResources().getString(2131296374)));
                break;
            }
            case 7: {
                // The menu dialog is cancelled before the confirmation opens.
                dialog.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(adapterfusion_allsongs.getActivity(this.owner.host));
                builder.setTitle(this.deleteTitle);

                // The message reads as the first string, a space, the song title, a space, then
                // the second string.
                String msg = adapterfusion_allsongs.getActivity(this.owner.host).getString(2131296337);
                String msg2 = adapterfusion_allsongs.getActivity(this.owner.host).getString(2131296356);
                String title = ((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getTitle();

                // setCancelable(false) blocks the back key and outside touches, so one of the two
                // buttons must close the dialog.
                builder.setMessage(msg+" "+title+" "+msg2).setCancelable(false)
                        .setPositiveButton(2131296338, new FusionDeleteConfirmListener(this, this.position))
                        .setNegativeButton(2131296339, new FusionCancelListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                break;
            }
            // Unlike case 7, the menu dialog is not cancelled here; the confirmation shows the
            // song title, and its positive button runs FusionRingtoneListener for this position.
            case 8: {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapterfusion_allsongs.getActivity(this.owner.host));
                builder.setTitle(this.ringtoneTitle);
                builder.setMessage(((AudioFile) adapterfusion_allsongs.getItems(this.owner.host).get(this.position)).getTitle()).setCancelable(false)
                        .setPositiveButton(2131296338, new FusionRingtoneListener(this, this.position))
                        .setNegativeButton(2131296339, new FusionDismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                break;
            }
        }
    }

    /**
     * Looks up an {@link AudioFile} in the MediaStore by its file path and
     * returns the first matching record, or {@code null} if none is found.
     */
    final AudioFile findAudioFile(String filePath) {
        // Searches external audio for rows whose DATA path equals filePath, sorted by path; the
        // nine columns are read by index below, so their order must match the AudioFile
        // constructor arguments.
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columns = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.YEAR };
        // An exact match: every caller passes the full path stored in the list's item.
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[] { filePath };
        String sortOrder = MediaStore.Audio.Media.DATA;

        Cursor cursor = adapterfusion_allsongs.getActivity(this.owner.host).
                getContentResolver().query(audioUri, columns, selection, selectionArgs, sortOrder);
        AudioFile audioFile = null;
        // When several rows share the path only the first is used; an empty result leaves the
        // return value null.
        if (cursor.moveToFirst()) {
            audioFile = new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8));
        }
        // The cursor is closed on both branches before returning.
        cursor.close();
        return audioFile;
    }
}
