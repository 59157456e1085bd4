package unnamed;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

/**
 * Single-element {@link ArrayList} used by the track options menu to
 * queue a single song for playback.
 */
final class TrackQueueList extends ArrayList<AudioFile> {
    final TrackOptionsListener owner;

    /**
     * The list starts with exactly the one file passed in.
     */
    TrackQueueList(TrackOptionsListener _owner, AudioFile clickedFile) {
        this.owner = _owner;
        this.add(clickedFile);
    }
}
