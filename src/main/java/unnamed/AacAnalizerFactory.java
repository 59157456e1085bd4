/*
 * Supplies the AudioAAC analyzer for files ending in aac or m4a. Each call to create returns a new
 * instance.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAAC;
import mp3player.mp3studio.fusion.AudioAnalizer;

public final class AacAnalizerFactory implements AudioAnalizer.Factory {

    @Override
	public AudioAnalizer create() {
		return new AudioAAC();
	}

    @Override
	public String[] getSupportedExtensions() {
		return new String[]{"aac", "m4a"};
	}

}
