/*
 * Supplies the AudioWAV analyzer for the wav extension. Each call to create returns a new
 * instance.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAnalizer;
import mp3player.mp3studio.fusion.AudioWAV;

public final class WavAnalizerFactory implements AudioAnalizer.Factory {
    @Override
	public AudioAnalizer create() {
		return new AudioWAV();
	}

    @Override
	public String[] getSupportedExtensions() {
		return new String[]{"wav"};
	}
}
