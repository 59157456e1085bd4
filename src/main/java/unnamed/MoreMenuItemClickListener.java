/*
 * Carries out the action chosen from the player's overflow menu on the song that MDService reports
 * as current. The actionId set in MoreMenuClickListener picks the branch: editor, delete,
 * settings, tag editor, new art, share, ringtone or playlist; any other id does nothing. The
 * editor, tag editor and art branches pause playback first by clicking the play button, so
 * PlayPauseClickListener also updates the notification and the icon. The delete and ringtone
 * branches only show confirmation dialogs and leave the work to DeleteTrackListener and
 * SetRingtoneListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.SettingsActivity;
import obsarix.mp3player.mp3cutter.ringtone.SettingsFragment;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;
import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.QuickActionPopup;
import obsarix.mp3player.mp3cutter.ringtone.tageditactivity;

final class MoreMenuItemClickListener implements QuickActionPopup.OnActionItemClickListener {
	final MoreMenuClickListener handler;

	MoreMenuItemClickListener(MoreMenuClickListener handler) {
		this.handler = handler;
	}

	@Override
	public final void onItemClick(QuickActionPopup source, int pos, int actionId) {
		if (actionId == 1) {
			final MDService service = MDService.get(this.handler.activity);
			String audioFilePath = service.get_currentsong().getData();
			// The type check comes before the existence check, so a missing file that is not an
			// mp3 gets the not-mp3 message.
			if (!common_class.isMp3(audioFilePath)) {
				Toast.makeText(this.handler.activity, this.handler.activity.getResources().getString(2131296381), Toast.LENGTH_LONG).show();
			} else if (!new File(audioFilePath).exists()) {
				Toast.makeText(this.handler.activity, this.handler.activity.getResources().getString(2131296362), Toast.LENGTH_LONG).show();
			} else {
				final Bundle editorBundle = new Bundle();
				editorBundle.putString("url", audioFilePath);
				// Playback is paused before the editor opens, so the song is not still playing in
				// the background.
				if (service.isPlaying()) {
					playbackActivity.getPlayButton().performClick();
				}
				this.handler.activity.startActivity(new Intent(this.handler.activity, AudioEditor.class).putExtras(editorBundle));
			}
		} else if (actionId == 2) {
			final MDService service = MDService.get(this.handler.activity);
			String audioFilePath = service.get_currentsong().getData();
			if (!new File(audioFilePath).exists()) {
				Toast.makeText(this.handler.activity, this.handler.activity.getResources().getString(2131296362), Toast.LENGTH_LONG).show();
			} else {
				// The dialog is not cancelable, so back or an outside tap cannot close it and the
				// user must choose one of the two buttons.
				AlertDialog.Builder deleteAlertDialog = new AlertDialog.Builder(this.handler.activity);
				deleteAlertDialog.setTitle(new StringBuilder(String.valueOf(this.handler.activity.getResources().getString(2131296336))).append(" ?").toString());
				// The message is the title shown on the player followed by a space and a string
				// resource.
				deleteAlertDialog.setMessage(new StringBuilder(playbackActivity.getTitleView().getText()).append(" ").append(this.handler.activity.getResources().getString(2131296356)).toString()).setCancelable(false).setPositiveButton(2131296338, new DeleteTrackListener(this, service)).setNegativeButton(2131296339, new CancelDialogListener(this));

				AlertDialog dialog = deleteAlertDialog.create();
				dialog.show();
			}
		} else if (actionId == 3) {
			// Before Honeycomb a plain SettingsActivity is used; later versions open
			// SettingsFragment with the PreferenceActivity extras that show one fragment directly
			// and hide the header list.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				this.handler.activity.startActivity(new Intent(this.handler.activity, SettingsActivity.class));
			} else {
				Intent prefsIntent = new Intent(this.handler.activity, SettingsFragment.class).putExtra(":android:show_fragment", SettingsFragment.Prefs1Fragment.class.getName());
				prefsIntent.putExtra(":android:no_headers", true);
				this.handler.activity.startActivity(prefsIntent);
			}
		} else if (actionId == 4) {
			final MDService service = MDService.get(this.handler.activity);
			if (service.isPlaying()) {
				playbackActivity.getPlayButton().performClick();
			}
			AudioFile currentSong = service.get_currentsong();
			if (currentSong != null) {
				Bundle tagEditBundle = new Bundle();
				tagEditBundle.putBoolean("albumartchange", false);
				// Each field is read in its own try, so one failing getter falls back to a default
				// string or 0 and the bundle still gets every key.
				try {
					tagEditBundle.putString("album", currentSong.getAlbum());
				} catch (NullPointerException e) {
					tagEditBundle.putString("album", this.handler.activity.getString(2131296322));
				}
				try {
					tagEditBundle.putInt("track", currentSong.getTrack());
				} catch (NullPointerException e) {
					tagEditBundle.putInt("track", 0);
				}
				try {
					tagEditBundle.putInt("year", currentSong.getYear());
				} catch (NullPointerException e) {
					tagEditBundle.putInt("year", 0);
				}
				try {
					tagEditBundle.putString("title", currentSong.getTitle());
				} catch (Exception e) {
					tagEditBundle.putString("title", this.handler.activity.getString(2131296347));
				}
				try {
					tagEditBundle.putString("artist", currentSong.getArtist());
				} catch (Exception e) {
					tagEditBundle.putString("artist", this.handler.activity.getString(2131296323));
				}
				tagEditBundle.putString("path", currentSong.getData());
				tagEditBundle.putLong("albumid", currentSong.getAlbumId());
				// The tag editor opens only with a path and a positive album id; otherwise nothing
				// opens, although playback has already been paused.
				if ((currentSong.getData() != null) && (currentSong.getAlbumId() > 0.0F)) {
					this.handler.activity.startActivity(new Intent(this.handler.activity, tageditactivity.class).putExtras(tagEditBundle));
				}
			} else {
				System.out.println("song is null");
			}
		} else if (actionId == 5) {
			MDService service = MDService.get(this.handler.activity);
			if (service.isPlaying()) {
				playbackActivity.getPlayButton().performClick();
			}
			// The song is stored on playbackActivity so later steps, such as ArtworkSaveTask,
			// which reads getCurrentFile, work on the same song after the picker returns.
			playbackActivity.setCurrentFile(this.handler.activity, service.get_currentsong());
			if (playbackActivity.getCurrentFile(this.handler.activity) != null) {
				Intent pickImageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pickImageIntent.setType("image/*");
				// The request code from getPickRequestCode marks the picker result when it comes
				// back to the activity.
				this.handler.activity.startActivityForResult(pickImageIntent, playbackActivity.getPickRequestCode());
			}
		} else if (actionId == 6) {
			MDService service = MDService.get(this.handler.activity);
			Intent shareIntent = new Intent("android.intent.action.SEND");
			File currentSongFile = new File(service.get_currentsong().getData());
			shareIntent.setType("audio/*");
			// The song is shared as a file URI with the generic audio type, and a chooser lets the
			// user pick the receiving app.
			shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(currentSongFile));
			this.handler.activity.startActivity(Intent.createChooser(shareIntent, this.handler.activity.getResources().getString(2131296374)));
		} else if (actionId == 7) {
			AudioFile currentSong = MDService.get(this.handler.activity).get_currentsong();
			if (currentSong != null) {
				AlertDialog.Builder ringtoneAlertDialog = new AlertDialog.Builder(this.handler.activity);
				ringtoneAlertDialog.setTitle(this.handler.activity.getResources().getString(2131296377));
				// The dialog shows the song title and cannot be cancelled; Yes goes to
				// SetRingtoneListener with the song captured here.
				ringtoneAlertDialog.setMessage(currentSong.getTitle()).setCancelable(false).setPositiveButton(2131296338, new SetRingtoneListener(this, currentSong)).setNegativeButton(2131296339, new RingtoneDismissListener(this));

				AlertDialog dialog = ringtoneAlertDialog.create();
				dialog.show();
			}
		} else if (actionId == 8) {
			AudioFile currentSong = MDService.get(this.handler.activity).get_currentsong();
			if (currentSong != null) {
				// add_to_playlist takes an array of ids, so the single song id is wrapped in a
				// one-element array.
				int[] songId = new int[]{Integer.valueOf(currentSong.getId())};
				common_class.add_to_playlist(this.handler.activity, songId);
			}
		}
	}
}
