/*
 * Captures the generic type List of AudioFile as a Gson TypeToken subclass. This lets a JSON array
 * be read back as that list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

public final class AudioFileListTypeToken extends TypeToken<List<AudioFile>> {
        final MDService service;

        public AudioFileListTypeToken(MDService service) {
            this.service = service;
        }
    }
