/*
 * Carries out the option picked in a track row's menu: the dialog passes the chosen index as
 * which, and the switch maps it to playback through MDService, queue or playlist changes, opening
 * the audio editor, sharing, or one of two confirmation dialogs. The row is read from the
 * adapter's shown list by the stored position whenever it is needed. Options 0, 2 and 4 resolve
 * the row's path to a MediaStore record through findAudioFile first. The delete and ringtone
 * dialogs pass this object to TrackDeleteConfirmListener and TrackRingtoneListener, which reach
 * the adapter through host, and the delete handler reuses findAudioFile.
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
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

final class TrackOptionsListener implements DialogInterface.OnClickListener {
    /**
     * Menu click listener that created this object; its adapter field leads to the activity and to
     * the shown and full song lists.
     */
    final TrackMenuClickListener host;
    /**
     * Index into the shown list, fixed when the menu was opened.
     */
    private final int position;
    private final String confirmTitle;
    private final String removeTitle;

    /**
     * @param _host        The parent that this listener is nested in.
     * @param _position     The index of the clicked item in the parent's list.
     * @param _confirmTitle Title text for the delete confirmation dialog.
     * @param _removeTitle  Title text for the set-as-ringtone dialog.
     */
    TrackOptionsListener(TrackMenuClickListener _host, int _position,
                         String _confirmTitle, String _removeTitle) {
        this.host = _host;
        this.position = _position;
        this.confirmTitle = _confirmTitle;
        this.removeTitle = _removeTitle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Player service fetched once per click and used by the playback and queue cases; case 5
        // fetches it again by the same call.
        MDService playerService = MDService.get(adapter_track.getActivity(this.host.adapter));

        switch (which) {
            case 0: {
                // A failure while checking or stopping playback is printed and ignored, so the new
                // song is still looked up and started.
                try {
                    if (playerService.isPlaying())
                        playerService.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    // A path with no MediaStore row gives null, and then the queue is left alone
                    // and nothing plays.
                    AudioFile clickedFile = this.findAudioFile(((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getData());
                if (clickedFile != null) {
                    // The queue becomes a one-song list, so index 0 in playFile is the clicked
                    // song.
                    playerService.setAllSongs(new TrackQueueList(this, clickedFile));
                    playerService.playFile(0, true);
                }
                break;
            }
            case 1:
                // The queue becomes the whole shown list, filtered when a search is active, so the
                // row's position there is its queue index.
                dialog.cancel();
                try {
                    if (playerService.isPlaying())
                        playerService.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // An empty shown list skips both the queue change and playFile.
                if(adapter_track.getItems(this.host.adapter).size() > 0 ){
                playerService.setAllSongs(adapter_track.getItems(this.host.adapter));
                playerService.playFile(this.position, true);
                }
                break;
            case 2: {
                dialog.cancel();
                // Only a song with a MediaStore row is appended, and the queue is saved right
                // after.
                AudioFile audioFile = this.findAudioFile(((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getData());
                if (audioFile != null) {
                    playerService.addSongPlaylist(audioFile);
                    playerService.saveSongs();
                }
                break;
            }
            case 3:
                // Appends every shown item, with neither the lookup nor the saveSongs call made in
                // case 2.
                playerService.addSongPlaylist(adapter_track.getItems(this.host.adapter));
                break;
            case 4: {
                AudioFile audioFile = this.findAudioFile(((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getData());
                if (audioFile != null) {
                    // The record's id is turned into an int and wrapped in a one-element array for
                    // the playlist helper; an id of 7 becomes {7}.
                    int songId = Integer.valueOf(audioFile.getId());
                    int[] songIds = new int[]{songId};
                    common_class.add_to_playlist(adapter_track.getActivity(this.host.adapter), songIds);
                }
                break;
            }
            case 5: {
                MDService service = MDService.get(adapter_track.getActivity(this.host.adapter));
                // The editor opens only for a path that passes isMp3 and exists on disk; each
                // failed check shows its own long toast.
                if (!common_class.isMp3(((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getData())) {
                    Toast.makeText(adapter_track.getActivity(this.host.adapter),
                            adapter_track.getActivity(this.host.adapter).getResources().getString(2131296381),
                            Toast.LENGTH_LONG).show();
                } else if(!(new File(((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getData()).exists())){
                    Toast.makeText(adapter_track.getActivity(this.host.adapter),
                            adapter_track.getActivity(this.host.adapter).getResources().getString(2131296362),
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
                    Bundle args = new Bundle();
                    // The editor reads the file path from the extra key url.
                    args.putString("url", ((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getData());
                    adapter_track.getActivity(this.host.adapter).startActivity(new Intent(adapter_track.getActivity(this.host.adapter), AudioEditor.class).putExtras(args));
                }
                break;
            }
            case 6: {
                // These literals are the values of Intent.ACTION_SEND and Intent.EXTRA_STREAM; the
                // file is shared as a file Uri through a chooser titled with the share string
                // resource.
                Intent intent = new Intent("android.intent.action.SEND");
                File value = new File(((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getData());
                intent.setType("audio/*");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(value));
                adapter_track.getActivity(this.host.adapter).startActivity(Intent.createChooser(intent, adapter_track.getActivity(this.host.adapter).getResources().getString(2131296374)));
                break;
            }
            case 7: {
                // The menu dialog is cancelled before the confirmation opens.
                dialog.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter_track.getActivity(this.host.adapter));
                builder.setTitle(this.confirmTitle);

                // The message is the first string, a space, the song title, a space, then the
                // second string.
                String msg = adapter_track.getActivity(this.host.adapter).getString(2131296337);
                String msg2 = adapter_track.getActivity(this.host.adapter).getString(2131296356);
                String title = ((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getTitle();

                // setCancelable(false) blocks the back key and outside touches, so only a button
                // press closes the dialog.
                builder.setMessage(msg+" "+title+" "+msg2).setCancelable(false)
                        .setPositiveButton(2131296338, new TrackDeleteConfirmListener(this, this.position))
                        .setNegativeButton(2131296339, new TrackCancelListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                break;
            }
            case 8: {
                // The menu dialog is not cancelled here, unlike case 7; the positive button runs
                // TrackRingtoneListener for this position.
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter_track.getActivity(this.host.adapter));
                builder.setTitle(this.removeTitle);
                builder.setMessage(((AudioFile) adapter_track.getItems(this.host.adapter).get(this.position)).getTitle()).setCancelable(false)
                        .setPositiveButton(2131296338, new TrackRingtoneListener(this, this.position))
                        .setNegativeButton(2131296339, new TrackDismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                break;
            }
        }
    }

    /** Looks up an {@link AudioFile} in the MediaStore by its file path. */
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
        // Only the row stored under exactly filePath matches.
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[]{filePath};
        String sortOrder = MediaStore.Audio.Media.DATA;

        Cursor cursor = adapter_track.getActivity(this.host.adapter).getContentResolver().query(audioUri, columns, selection, selectionArgs, sortOrder);
        AudioFile found = null;
        // When several rows share the path only the first is used; an empty cursor returns null.
        if (cursor.moveToFirst()) {
            found = new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8));
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
        return found;
    }
}
