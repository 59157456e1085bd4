/*
 * Supplies the AudioMP3 analyzer for the mp3 extension. Each call to create returns a new
 * instance.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAnalizer;
import mp3player.mp3studio.fusion.AudioMP3;

public final class Mp3AnalizerFactory implements AudioAnalizer.Factory {
    @Override
	public AudioAnalizer create() {
		return new AudioMP3();
	}

    @Override
	public String[] getSupportedExtensions() {
		return new String[]{"mp3"};
	}
}
