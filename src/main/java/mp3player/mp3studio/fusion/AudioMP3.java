package mp3player.mp3studio.fusion;

import java.io.IOException;
import java.io.OutputStream;

/**
 * MPEG audio Layer III file: its frames, each with the largest global gain of its side info as
 * the gain. A cut is the frames copied as they are.
 */
public class AudioMP3 extends AudioAnalizer {

	private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
	private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
	private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

	@Override
	protected void parse() throws IOException {
		int pos = 0;
		// An ID3v2 tag comes first when present; its size is stored in 7-bit bytes.
		if (mData.length > 10 && mData[0] == 'I' && mData[1] == 'D' && mData[2] == '3') {
			pos = 10 + ((mData[6] & 127) << 21 | (mData[7] & 127) << 14 | (mData[8] & 127) << 7 | (mData[9] & 127));
		}
		while (pos + 4 <= mData.length) {
			int header = u32(pos);
			int version = (header >> 19) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
			int bitrateIndex = (header >> 12) & 15;
			int rateIndex = (header >> 10) & 3;
			if ((header & 0xFFE00000) != 0xFFE00000 || version == 1 || ((header >> 17) & 3) != 1
					|| bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
				pos++;
				continue;
			}
			boolean v1 = version == 3;
			int sampleRate = SAMPLE_RATES[rateIndex] >> (v1 ? 0 : version == 2 ? 1 : 2);
			int length = (v1 ? 144000 : 72000) * (v1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] / sampleRate + ((header >> 9) & 1);
			if (pos + length > mData.length) {
				break;
			}
			int channels = ((header >> 6) & 3) == 3 ? 1 : 2;
			int side = pos + 4 + (((header >> 16) & 1) == 0 ? 2 : 0);
			int sideLength = v1 ? (channels == 1 ? 17 : 32) : (channels == 1 ? 9 : 17);
			// The Xing/Info frame at the start describes the whole file and holds no sound.
			if (mNumFrames == 0 && side + sideLength + 4 <= mData.length
					&& (new String(mData, side + sideLength, 4, "ISO-8859-1").equals("Xing") || new String(mData, side + sideLength, 4, "ISO-8859-1").equals("Info"))) {
				pos += length;
				continue;
			}
			mSampleRate = sampleRate;
			mSamplesPerFrame = v1 ? 1152 : 576;
			// Side info: main_data_begin and private bits, scfsi (MPEG-1), then per granule and
			// channel part2_3_length (12 bits), big_values (9) and global_gain (8).
			int bit = v1 ? 9 + (channels == 1 ? 5 : 3) + 4 * channels : 8 + channels;
			int gain = 0;
			for (int granule = 0; granule < (v1 ? 2 : 1); granule++) {
				for (int channel = 0; channel < channels; channel++) {
					if (bits(side, bit, 12) > 0) {
						gain = Math.max(gain, bits(side, bit + 21, 8));
					}
					bit += v1 ? 59 : 63;
				}
			}
			if (!addFrame(pos, length, gain)) {
				return;
			}
			pos += length;
		}
		if (mNumFrames == 0) {
			throw new IOException("No MPEG audio frames");
		}
	}

	/** count bits (at most 24) starting bitOffset bits after offset. */
	private int bits(int offset, int bitOffset, int count) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int index = offset + bitOffset / 8 + i;
			value = value << 8 | (index < mData.length ? mData[index] & 255 : 0);
		}
		return (value >>> (32 - bitOffset % 8 - count)) & ((1 << count) - 1);
	}

	@Override
	protected void writeHeader(OutputStream out, int startFrame, int numFrames) {
	}
}
