/*
 * Checks the RIFF/WAVE header and walks the chunks to the first data chunk that follows fmt. It
 * splits that chunk's samples into frames whose gain is the largest absolute level of any sample
 * in any channel. A cut writes a new 44-byte header with the source's format and the frames' total
 * length.
 */
package mp3player.mp3studio.fusion;

import java.io.IOException;
import java.io.OutputStream;

/**
 * PCM WAV file in frames of 1024 samples; a frame's gain is the loudest of its samples. A cut is
 * a new WAV header with the source's format before the frames' samples.
 */
public class AudioWAV extends AudioAnalizer {

	private int mFmtOffset;

	@Override
	protected void parse() throws IOException {
		if (mData.length < 12 || !new String(mData, 0, 4, "ISO-8859-1").equals("RIFF") || !new String(mData, 8, 4, "ISO-8859-1").equals("WAVE")) {
			throw new IOException("Not a WAV file");
		}
		int pos = 12;
		while (pos + 8 <= mData.length) {
			String id = new String(mData, pos, 4, "ISO-8859-1");
			int size = le(pos + 4, 4);
			if (id.equals("fmt ")) {
				mFmtOffset = pos + 8;
				mSampleRate = le(mFmtOffset + 4, 4);
				mSamplesPerFrame = 1024;
			} else if (id.equals("data") && mFmtOffset > 0) {
				int blockAlign = le(mFmtOffset + 12, 2);
				int bytesPerSample = le(mFmtOffset + 14, 2) / 8;
				int end = Math.min(mData.length, pos + 8 + size);
				// A frame holds 1024 blocks, e.g. 4096 bytes for 16-bit stereo with blockAlign 4;
				// the last one keeps only whole blocks.
				for (int frame = pos + 8; frame + blockAlign <= end; frame += 1024 * blockAlign) {
					int length = Math.min(1024 * blockAlign, (end - frame) / blockAlign * blockAlign);
					int gain = 0;
					for (int sample = frame; sample < frame + length; sample += bytesPerSample) {
						// 8-bit samples are unsigned, wider ones signed; their top 16 bits give the level.
						int level = bytesPerSample == 1 ? (mData[sample] & 255) - 128 : mData[sample + bytesPerSample - 1] << 8 | (mData[sample + bytesPerSample - 2] & 255);
						gain = Math.max(gain, Math.abs(level));
					}
					if (!addFrame(frame, length, gain)) {
						return;
					}
				}
				// Only the first data chunk after fmt is read.
				return;
			}
			pos += 8 + size + (size & 1);
		}
		throw new IOException("No PCM data");
	}

	private int le(int offset, int count) {
		int value = 0;
		for (int i = count - 1; i >= 0; i--) {
			value = value << 8 | (mData[offset + i] & 255);
		}
		return value;
	}

	@Override
	protected void writeHeader(OutputStream out, int startFrame, int numFrames) throws IOException {
		int length = framesLength(startFrame, numFrames);
		out.write("RIFF".getBytes("ISO-8859-1"));
		// 36 counts "WAVE", the 24-byte fmt chunk and the 8-byte data header.
		writeLe(out, 36 + length);
		out.write("WAVEfmt ".getBytes("ISO-8859-1"));
		writeLe(out, 16);
		// Only the first 16 bytes of the source fmt body are copied, matching the size written
		// just before.
		out.write(mData, mFmtOffset, 16);
		out.write("data".getBytes("ISO-8859-1"));
		writeLe(out, length);
	}

	private static void writeLe(OutputStream out, int value) throws IOException {
		for (int i = 0; i < 4; i++) {
			// OutputStream.write keeps the low 8 bits, so the bytes come out little-endian.
			out.write(value >> (8 * i));
		}
	}
}
