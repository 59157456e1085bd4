/*
 * Holds a public byte buffer with its data size and offset, next to the AudioAAC given at
 * construction.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAAC;

public final class AacDecoderState {
	public byte[] buffer;
	public int dataSize;
	public int dataOffset;
	final AudioAAC analizer;

	public AacDecoderState(AudioAAC analizer) {
		this.analizer = analizer;
	}
}
