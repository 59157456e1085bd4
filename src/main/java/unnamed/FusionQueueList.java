/*
 * One-song ArrayList that case 0 of FusionOptionsListener passes to the player service, so the
 * clicked song sits at index 0.
 */
package unnamed;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

/** Single-element ArrayList used by Fusion queue handlers. */
final class FusionQueueList extends ArrayList<AudioFile> {
    final FusionOptionsListener owner;

    FusionQueueList(FusionOptionsListener _owner, AudioFile clickedFile) {
        this.owner = _owner;
        this.add(clickedFile);
    }
}
