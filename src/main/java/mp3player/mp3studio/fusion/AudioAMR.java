package mp3player.mp3studio.fusion;

import java.io.IOException;
import java.io.OutputStream;

/**
 * AMR (narrow- or wideband) file: its 20 ms frames; a frame's gain is its size, so speech frames
 * stand above silence (SID and no-data) frames. A cut is the file's magic before the frames.
 */
public class AudioAMR extends AudioAnalizer {

	private static final String MAGIC_NB = "#!AMR\n";
	private static final String MAGIC_WB = "#!AMR-WB\n";
	/** Bytes after the frame's header byte, by frame type. */
	private static final int[] SIZES_NB = {12, 13, 15, 17, 19, 20, 26, 31, 5, -1, -1, -1, -1, -1, -1, 0};
	private static final int[] SIZES_WB = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, -1, -1, -1, -1, 0, 0};

	private String mMagic;

	@Override
	protected void parse() throws IOException {
		String head = new String(mData, 0, Math.min(9, mData.length), "ISO-8859-1");
		mMagic = head.startsWith(MAGIC_NB) ? MAGIC_NB : head.equals(MAGIC_WB) ? MAGIC_WB : null;
		if (mMagic == null) {
			throw new IOException("Not an AMR file");
		}
		int[] sizes = mMagic == MAGIC_NB ? SIZES_NB : SIZES_WB;
		mSampleRate = mMagic == MAGIC_NB ? 8000 : 16000;
		mSamplesPerFrame = mSampleRate / 50;
		int pos = mMagic.length();
		while (pos < mData.length) {
			int size = sizes[(mData[pos] >> 3) & 15];
			if (size < 0 || pos + 1 + size > mData.length) {
				break;
			}
			if (!addFrame(pos, 1 + size, size)) {
				return;
			}
			pos += 1 + size;
		}
	}

	@Override
	protected void writeHeader(OutputStream out, int startFrame, int numFrames) throws IOException {
		out.write(mMagic.getBytes("ISO-8859-1"));
	}
}
