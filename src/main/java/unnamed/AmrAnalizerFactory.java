/*
 * Supplies the AudioAMR analyzer for the 3gpp, 3gp and amr extensions. Each call to create builds
 * a new instance.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAMR;
import mp3player.mp3studio.fusion.AudioAnalizer;

public final class AmrAnalizerFactory implements AudioAnalizer.Factory {

    @Override
	public AudioAnalizer create() {
		return new AudioAMR();
	}

    @Override
	public String[] getSupportedExtensions() {
		return new String[]{"3gpp", "3gp", "amr"};
	}
}
