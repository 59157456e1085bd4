/*
 * Connects the player to the platform's remote playback controls: registerRemote builds a
 * RemoteControlClient whose media-button broadcasts go to ExternalbuttonReceiver, and updateRemote
 * pushes play state and track metadata to it. registerRemote must run first, because it stores the
 * client in the static field that updateRemote checks; until then updateRemote does nothing.
 */
package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Build;

import obsarix.mp3player.mp3cutter.ringtone.ExternalbuttonReceiver;
import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class supportIcs {
    /**
     * Assigned only after a successful registration; while it is null, updateRemote skips all
     * work.
     */
    private static RemoteControlClient remoteControlClient;

    /**
     * Does nothing when headset controls are turned off, so the static client keeps whatever value
     * it had before.
     */
    public static void registerRemote(Context context, AudioManager audioManager) {
        if (ExternalbuttonReceiver.useHeadsetControls(context)) {
            ExternalbuttonReceiver.registerMediaButton(context);
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // The explicit component sends the button broadcast to ExternalbuttonReceiver in this
            // package rather than to any receiver that matches the action.
            intent.setComponent(new ComponentName(context.getPackageName(), ExternalbuttonReceiver.class.getName()));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            RemoteControlClient remoteControlClient = new RemoteControlClient(pendingIntent);
            // These flags set which transport buttons the remote shows: previous, play,
            // play/pause, pause and next.
            remoteControlClient.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                            RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                            RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
            audioManager.registerRemoteControlClient(remoteControlClient);
            // Stored only after registerRemoteControlClient, so updateRemote never edits an
            // unregistered client.
            supportIcs.remoteControlClient = remoteControlClient;
        }
    }

    public static void updateRemote(Context context, AudioFile audioFile) {

        if (remoteControlClient != null) {

            // Reads the static MDService.FLAG_PLAYING, so any state other than playing is reported
            // as paused.
            remoteControlClient.setPlaybackState(MDService.FLAG_PLAYING ? RemoteControlClient.PLAYSTATE_PLAYING : RemoteControlClient.PLAYSTATE_PAUSED);
            // Passing true starts from cleared metadata, so with a null audioFile the apply below
            // clears the previous track's fields.
            RemoteControlClient.MetadataEditor metaDataEditor = remoteControlClient.editMetadata(true);

            if (audioFile != null) {
                metaDataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, audioFile.getArtist())
                        .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, audioFile.getAlbum())
                        .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, audioFile.getTitle());

                Bitmap bmThumbnail = audioFile.getBitmapFromAlbumId(context, 100, 100);
                // The RGB_565 copy stores 2 bytes per pixel instead of 4 for ARGB_8888; a 100x100
                // thumbnail then takes about 20 KB instead of 40 KB.
                if (bmThumbnail != null)
                    bmThumbnail = bmThumbnail.copy(Bitmap.Config.RGB_565, false);
                // A null bitmap is passed when the album has no art.
                metaDataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, bmThumbnail);
            }

            // Nothing the editor holds reaches the client until apply is called.
            metaDataEditor.apply();
        }
    }
}
