package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.extras.MusicMetaData;
import obsarix.mp3player.mp3cutter.ringtone.tageditactivity;

/**
 * Writes the tag editor's fields into the song's file, puts the new values in the play queue and
 * the media store, asks the screens to refresh, and closes the editor.
 */
public final class SaveTagListener implements View.OnClickListener {
	final tageditactivity activity;

	public SaveTagListener(tageditactivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String path = this.activity.metadata.getString("path");
		long albumId = this.activity.metadata.getLong("albumid");
		// An empty track or year field means 0, which updateMusicMetadata leaves unwritten.
		String trackText = this.activity.trackEdit.getText().toString();
		String yearText = this.activity.yearEdit.getText().toString();
		int track = trackText.length() > 0 ? Integer.parseInt(trackText) : 0;
		int year = yearText.length() > 0 ? Integer.parseInt(yearText) : 0;
		MusicMetaData data = new MusicMetaData(this.activity.artistEdit.getText().toString(), this.activity.albumEdit.getText().toString(), this.activity.titleEdit.getText().toString(), null, path, (int) albumId, track, year);
		common_class.updateMusicMetadata(this.activity, data);
		MDService service = MDService.get(this.activity);
		AudioFile current = service.get_currentsong();
		if (current != null && path.equals(current.getData())) {
			service.replaceCurrentsong(new AudioFile(Long.parseLong(current.getId()), data.New_Artist_Name, data.New_Album_Name, albumId, track, data.New_Title, current.getDuration(), path, year));
		}
		this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
		common_class.refreshneeded = true;
		common_class.refreshneededforlib = true;
		common_class.refreshPlaybackactiviy = true;
		this.activity.finish();
	}
}
