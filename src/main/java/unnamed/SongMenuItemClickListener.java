/*
 * Runs the action picked from a song's options dialog, selected by the entry's index. Every action
 * reads the song at the stored position in the adapter's current items, and several first look it
 * up again in MediaStore through findSongByPath. Playing a folder goes through loadSongsInFolder,
 * which builds the folder's song list and also sets the shared play_position that the following
 * playFile call reads, so those two calls must stay in that order. Delete and set-as-ringtone open
 * confirmation dialogs whose listeners call back into this object.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

// Listener for handling clicks on items in the song menu (dialog).
// It performs actions like playing the song, adding to playlist, or deleting.
final class SongMenuItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Link back to the menu listener; its listAdapter gives the activity, the items and the path
     * field used by every case.
     */
    final SongMenuClickListener songClickListener;
    /**
     * Index into the adapter's current, possibly filtered, items, fixed when the menu was built.
     */
    private final int position;
    /**
     * Receives the delete menu label and titles the delete confirmation dialog.
     */
    private final String deleteTitle;
    /**
     * Receives the ringtone menu label, not a separate title, and titles the ringtone confirmation
     * dialog.
     */
    private final String dialogTitle;

    SongMenuItemClickListener(SongMenuClickListener listener, int position, String deleteTitle, String dialogTitle) {
        this.songClickListener = listener;
        this.position = position;
        this.deleteTitle = deleteTitle;
        this.dialogTitle = dialogTitle;
    }

    // Handles the selection of a specific menu item by the user.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Set before the switch for every choice; loadSongsInFolder compares folder rows against
        // this path to find where playback starts.
        this.songClickListener.listAdapter.path = ((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData();
        File file = new File(this.songClickListener.listAdapter.path);

        MDService mdService = MDService.get(adapter_list_details.getActivity(this.songClickListener.listAdapter));

        // which is the entry's index in the label array of SongMenuClickListener, from 0 to 8.
        switch (which) {
            case 0:
                // Play selected song
                try {
                    // Stopping is wrapped so an exception from the player is only printed and the
                    // new song list still gets set.
                    if (mdService.isPlaying()) {
                        mdService.stop();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // The song is looked up again in MediaStore by path and wrapped in a one-item
                // list, so playback starts at index 0. Nothing is queued when no row matches.
                AudioFile audioFile = findSongByPath(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData());
                if (audioFile != null) {
                    mdService.setAllSongs(new PlaySingleSongList(this, audioFile));
                    mdService.playFile(0, true);
                }
                break;

            // Plays the whole folder containing the song, starting at that song rather than at the
            // folder's first track.
            case 1:
                dialogInterface.cancel();

                try {
                    if (mdService.isPlaying()) {
                        mdService.stop();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                String parentDir = file.getParent();
                // Must run before playFile: besides returning the songs, it sets
                // adapter_list_details.play_position to the selected song's index within them.
                ArrayList<AudioFile> audioFiles = loadSongsInFolder(parentDir);
                mdService.setAllSongs(audioFiles);
                mdService.playFile(adapter_list_details.play_position, true);
                break;

            case 2:
                dialogInterface.cancel();
                AudioFile song = findSongByPath(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData());
                if (song != null) {
                    mdService.addSongPlaylist(song);
                }
                // saveSongs runs even when no MediaStore row was found and nothing was appended.
                mdService.saveSongs();
                break;

            case 3:
                // Appends the adapter's full song list, not just the filtered items on screen.
                mdService.addSongPlaylist(adapter_list_details.getSongs());
                break;

            case 4:
                AudioFile songToAddToPlaylist = findSongByPath(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData());
                if (songToAddToPlaylist != null) {
                    // The single song id is wrapped in a one-element array, the form
                    // add_to_playlist takes.
                    int[] songIds = new int[]{Integer.valueOf(songToAddToPlaylist.getId())};
                    common_class.add_to_playlist(adapter_list_details.getActivity(this.songClickListener.listAdapter),
                        songIds);
                }
                break;

            // Refuses non-MP3 paths, then missing files, each with its own toast; the editor opens
            // only when both checks pass.
            case 5:
                // Edit MP3
                if (!common_class.isMp3(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData())) {
                    Toast.makeText(adapter_list_details.getActivity(this.songClickListener.listAdapter),
                        adapter_list_details.getActivity(this.songClickListener.listAdapter).getResources().getString(2131296381), Toast.LENGTH_LONG).show();
                } else if (!new File(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData()).exists()) {
                    Toast.makeText(adapter_list_details.getActivity(this.songClickListener.listAdapter),
                        adapter_list_details.getActivity(this.songClickListener.listAdapter).getResources().getString(2131296362), Toast.LENGTH_LONG).show();
                } else {
                    // When something is playing, playPause is called and its boolean result
                    // decides whether the notification is cleared or updated.
                    if (mdService.isPlaying()) {
                        if (!mdService.playPause()) {
                            mdService.clearNotification();
                        } else {
                            mdService.update_notification();
                        }
                    }
                    Intent grantedIntent = new Intent(adapter_list_details.getActivity(this.songClickListener.listAdapter), AudioEditor.class);

                    Bundle bundle = new Bundle();
                    // The editor gets the file path under the extra key "url".
                    bundle.putString("url", ((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData());
                    grantedIntent.putExtras(bundle);

                    adapter_list_details.getActivity(this.songClickListener.listAdapter).startActivity(grantedIntent);
                }
                break;

            case 6:
                // Share selected song
                Intent shareIntent = new Intent("android.intent.action.SEND");
                File fileToShare = new File(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData());
                shareIntent.setType("audio/*");
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(fileToShare));
                adapter_list_details.getActivity(this.songClickListener.listAdapter).startActivity(Intent.createChooser(shareIntent,
                    adapter_list_details.getActivity(this.songClickListener.listAdapter).getResources().getString(2131296374)));
                break;

            case 7:
                // Delete the selected song
                dialogInterface.cancel();
                // A missing file gets a toast instead of a confirmation, so the confirm listener
                // only runs for a file that existed when this entry was chosen.
                if (!new File(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getData()).exists()) {
                    Toast.makeText(adapter_list_details.getActivity(this.songClickListener.listAdapter),
                        adapter_list_details.getActivity(this.songClickListener.listAdapter).getResources().getString(2131296362), Toast.LENGTH_LONG).show();
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(adapter_list_details.getActivity(this.songClickListener.listAdapter));
                    builder.setTitle(this.deleteTitle);
                    // The message is the song title between two resource strings, joined with
                    // single spaces.
                    builder.setMessage(adapter_list_details.getActivity(this.songClickListener.listAdapter).getResources().getString(2131296337)
                        + " " + ((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getTitle() + " "
                        + adapter_list_details.getActivity(this.songClickListener.listAdapter).getResources().getString(2131296356));
                    // setCancelable(false) stops back or outside taps from closing it, so one of
                    // the two buttons decides; the confirm listener gets this object for
                    // findSongByPath and the same position.
                    builder.setCancelable(false).setPositiveButton(2131296338, new DeleteConfirmListener(this, this.position));
                    builder.setNegativeButton(2131296339, new DeleteCancelListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;

            case 8:
                // Asks for confirmation with the song title as message; SetAsRingtoneListener does
                // the work, and only on the positive button.
                android.app.AlertDialog.Builder builderRingtone = new android.app.AlertDialog.Builder(adapter_list_details.getActivity(this.songClickListener.listAdapter));
                builderRingtone.setTitle(this.dialogTitle);
                builderRingtone.setMessage(((AudioFile) adapter_list_details.getItems(this.songClickListener.listAdapter).get(this.position)).getTitle()).setCancelable(false).setPositiveButton(2131296338, new SetAsRingtoneListener(this, this.position));
                builderRingtone.setNegativeButton(2131296339, new RingtoneCancelListener(this));
                AlertDialog alertDialogRingtone = builderRingtone.create();
                alertDialogRingtone.show();
                break;
        }
    }

    // Method to load songs from a specific folder
    private ArrayList<AudioFile> loadSongsInFolder(String folderPath) {
        // Returns the songs whose files sit directly in folderPath, in path order, and as a side
        // effect sets the shared play_position.
        ArrayList<AudioFile> songList = new ArrayList<>();

        Log.d("aby", "Loading file " + folderPath);
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.d("aby", "videosUri = " + uri.toString());

        // The cursor reads below use these columns by position, so this order must match indexes 0
        // to 8 of the AudioFile arguments.
        String[] projection = new String[]{
            "_id",
            "artist",
            "album",
            "album_id",
            "track",
            "title",
            "duration",
            "_data",
            "year",
        };

        String selection = "_data LIKE ?";
        // The LIKE prefix also matches subfolders and sibling folders sharing the prefix, e.g.
        // "/music/a%" matches "/music/a/x.mp3", "/music/a/sub/y.mp3" and "/music/ab/z.mp3"; the
        // parent check below keeps only the first.
        String[] selectionArgs = new String[]{folderPath + '%'};
        ContentResolver contentResolver = adapter_list_details.getActivity(this.songClickListener.listAdapter).getContentResolver();
        String sortColumn = "_data";
        // Sorting on _data makes the list, and so play_position, follow path order.
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortColumn);

        int index = 0;
        // Reset before scanning so a value left by an earlier folder never carries over.
        adapter_list_details.play_position = 0;
        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                File folder = new File(cursor.getString(7));

                if (folder.getParent().equals(folderPath)) {
                    // If no kept row matches the selected path, play_position stays 0, the
                    // folder's first song.
                    if (this.songClickListener.listAdapter.path.equals(folder.getAbsolutePath())) {
                        adapter_list_details.play_position = index;
                    }

                    songList.add(new AudioFile(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getLong(3),
                        cursor.getInt(4),
                        cursor.getString(5),
                        cursor.getLong(6),
                        cursor.getString(7),
                        cursor.getInt(8)
                    ));
                    // index counts only kept rows, so play_position indexes songList itself: with
                    // rows /m/a/1.mp3, /m/a/1/x.mp3 and /m/a/2.mp3 and 2.mp3 chosen, the subfolder
                    // row is dropped and play_position becomes 1.
                    index++;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return songList;
    }

    // Method to find a song by its file path
    final AudioFile findSongByPath(String filePath) {
        // Looks the path up in the external audio table only and builds an AudioFile from a
        // matching row.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{"_id",
            "artist",
            "album",
            "album_id",
            "track",
            "title",
            "duration",
            "_data",
            "year"
        };

        String selection = "_data=?";
        // Only the row stored under exactly filePath matches.
        String[] selectionArgs = new String[]{filePath};
        ContentResolver contentResolver = adapter_list_details.getActivity(this.songClickListener.listAdapter).getContentResolver();
        String sortColumn = "_data";
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortColumn);

        AudioFile found = null;
        // Only the first row is used if several share the path.
        if (cursor.moveToFirst()) {
            found = new AudioFile(
                cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getLong(3),
                cursor.getInt(4),
                cursor.getString(5),
                cursor.getLong(6),
                cursor.getString(7),
                cursor.getInt(8)
            );
        }
        cursor.close();
        // Returns null when MediaStore has no row with the path.
        return found;
    }
}
