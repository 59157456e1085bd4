/*
 * Finds the sample tables of the first mp4a track in an MP4 file. It then walks chunk offsets,
 * samples-per-chunk runs and sample sizes, and registers each access unit as a frame whose gain is
 * read from its bit stream. A cut writes ftyp, then a moov whose one track copies the source's
 * stsd and treats all chosen frames as a single chunk, then an mdat header. parse must run first,
 * since writeHeader uses the offsets, timescale and frame lengths it fills in.
 */
package mp3player.mp3studio.fusion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.AacDecoderState;

/**
 * AAC track of an MP4/M4A file: its access units as frames, each with the global gain of its
 * first channel element as the gain. A cut is a new MP4 with the source's sample description.
 */
public class AudioAAC extends AudioAnalizer {

	private static final String CONTAINERS = "moov trak mdia minf stbl";

	/**
	 * Offsets just past each table box's 8-byte header (mStsd is the box start instead); zero
	 * means not found.
	 */
	private int mStsd, mStsz, mStco, mStsc, mStts, mTimescale;
	private boolean mCo64;

	@Override
	protected void parse() throws IOException {
		readBoxes(0, mData.length);
		if (mStsd == 0 || mStsz == 0 || mStco == 0 || mStsc == 0 || mStts == 0) {
			throw new IOException("No AAC track");
		}
		mSampleRate = mTimescale;
		mSamplesPerFrame = u32(mStts + 12);
		int fixedSize = u32(mStsz + 4);
		int samples = u32(mStsz + 8);
		int chunks = u32(mStco + 4);
		int entries = u32(mStsc + 4);
		AacDecoderState state = new AacDecoderState(this);
		state.buffer = mData;
		int sample = 0;
		for (int chunk = 0, entry = 0; chunk < chunks && sample < samples; chunk++) {
			// stsc entries are 12 bytes (first_chunk, samples_per_chunk, description index) with
			// 1-based chunk numbers, so the next entry applies once its first_chunk is at most
			// chunk + 1.
			if (entry + 1 < entries && u32(mStsc + 8 + 12 * (entry + 1)) <= chunk + 1) {
				entry++;
			}
			// co64 entries are 8 bytes; only their low 32 bits, at +4, are read.
			state.dataOffset = mCo64 ? u32(mStco + 12 + 8 * chunk) : u32(mStco + 8 + 4 * chunk);
			for (int i = u32(mStsc + 12 + 12 * entry); i > 0 && sample < samples; i--, sample++) {
				state.dataSize = fixedSize != 0 ? fixedSize : u32(mStsz + 12 + 4 * sample);
				if (!addFrame(state.dataOffset, state.dataSize, gain(state))) {
					return;
				}
				state.dataOffset += state.dataSize;
			}
		}
	}

	/** Records the boxes of the first mp4a track between start and end. */
	private void readBoxes(int start, int end) throws IOException {
		for (int pos = start; pos + 8 <= end; ) {
			int size = u32(pos);
			String type = new String(mData, pos + 4, 4, "ISO-8859-1");
			// A size below 8, or one running past the range, is taken to reach the end of the
			// range, so pos always moves forward.
			if (size < 8 || pos + size > end) {
				size = end - pos;
			}
			// A further trak after an mp4a description has been found ends the search, so later
			// tracks cannot overwrite the tables.
			if (type.equals("trak") && mStsd != 0) {
				return;
			} else if (CONTAINERS.contains(type)) {
				readBoxes(pos + 8, pos + size);
			} else if (type.equals("mdhd")) {
				// mdhd version 1 has 64-bit times, which moves timescale from byte 20 to byte 28.
				mTimescale = u32(pos + (mData[pos + 8] == 1 ? 28 : 20));
			} else if (type.equals("stsd") && new String(mData, pos + 20, 4, "ISO-8859-1").equals("mp4a")) {
				mStsd = pos;
			} else if (type.equals("stsz")) {
				mStsz = pos + 8;
			} else if (type.equals("stco") || type.equals("co64")) {
				mStco = pos + 8;
				mCo64 = type.equals("co64");
			} else if (type.equals("stsc")) {
				mStsc = pos + 8;
			} else if (type.equals("stts")) {
				mStts = pos + 8;
			}
			pos += size;
		}
	}

	/** global_gain of the frame's first element: after its id and tag, and in a pair after the shared window info. */
	private int gain(AacDecoderState state) {
		int id = read(state, 0, 3);
		if (id == 0 || id == 3) {
			return read(state, 7, 8);
		}
		if (id != 1) {
			return 0;
		}
		if (read(state, 7, 1) == 0) {
			return read(state, 8, 8);
		}
		// common_window is set: skip ics_reserved_bit, window_sequence and window_shape; an
		// eight-short sequence (2) adds a 7-bit grouping whose zero bits each start a window
		// group.
		int bit = 12;
		int maxSfb;
		int groups = 1;
		if (read(state, 9, 2) == 2) {
			maxSfb = read(state, bit, 4);
			groups += 7 - Integer.bitCount(read(state, bit + 4, 7));
			bit += 11;
		} else {
			maxSfb = read(state, bit, 6);
			bit += 7;
		}
		if (read(state, bit, 2) == 1) {
			// ms_mask_present 1 adds one bit per group and band; a long window with max_sfb 40
			// puts global_gain at bit 19 + 40 + 2 = 61.
			bit += groups * maxSfb;
		}
		return read(state, bit + 2, 8);
	}

	private static int read(AacDecoderState state, int bit, int count) {
		int value = 0;
		for (int i = bit; i < bit + count; i++) {
			int index = i / 8;
			value = value << 1 | (index < state.dataSize ? (state.buffer[state.dataOffset + index] >> (7 - i % 8)) & 1 : 0);
		}
		return value;
	}

	@Override
	protected void writeHeader(OutputStream out, int startFrame, int numFrames) throws IOException {
		byte[] ftyp = box("ftyp", "M4A ".getBytes("ISO-8859-1"), ints(0), "M4A mp42isom".getBytes("ISO-8859-1"));
		// The first build, with offset 0, only measures moov, whose length does not depend on the
		// offset; the second points stco past ftyp, moov and the 8-byte mdat header.
		byte[] moov = moov(startFrame, numFrames, 0);
		out.write(ftyp);
		out.write(moov(startFrame, numFrames, ftyp.length + moov.length + 8));
		out.write(ints(8 + framesLength(startFrame, numFrames)));
		out.write("mdat".getBytes("ISO-8859-1"));
	}

	private byte[] moov(int startFrame, int numFrames, int dataOffset) throws IOException {
		int duration = numFrames * mSamplesPerFrame;
		int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
		// stsz body: version/flags 0, sample_size 0 so that per-sample sizes follow, the count,
		// then the chosen frames' lengths.
		int[] sizes = new int[3 + numFrames];
		sizes[2] = numFrames;
		System.arraycopy(mFrameLens, startFrame, sizes, 3, numFrames);
		ByteArrayOutputStream stsd = new ByteArrayOutputStream();
		stsd.write(mData, mStsd, u32(mStsd));
		return box("moov",
				box("mvhd", ints(0, 0, 0, mTimescale, duration, 0x10000, 0x1000000, 0, 0), ints(matrix), ints(0, 0, 0, 0, 0, 0, 2)),
				box("trak",
						box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0, 0, 0x1000000), ints(matrix), ints(0, 0)),
						box("mdia",
								box("mdhd", ints(0, 0, 0, mTimescale, duration, 0x55C40000)),
								box("hdlr", ints(0, 0), "soun".getBytes("ISO-8859-1"), ints(0, 0, 0), "SoundHandler\0".getBytes("ISO-8859-1")),
								box("minf",
										box("smhd", ints(0, 0)),
										box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
										box("stbl", stsd.toByteArray(),
												box("stts", ints(0, 1, numFrames, mSamplesPerFrame)),
												box("stsc", ints(0, 1, 1, numFrames, 1)),
												box("stsz", ints(sizes)),
												box("stco", ints(0, 1, dataOffset)))))));
	}

	private static byte[] box(String type, byte[]... parts) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(type.getBytes("ISO-8859-1"));
		for (byte[] part : parts) {
			out.write(part);
		}
		byte[] body = out.toByteArray();
		ByteArrayOutputStream box = new ByteArrayOutputStream();
		// The size counts its own 4 bytes plus type and parts; box("smhd", ints(0, 0)) has a
		// 12-byte body and size 16.
		box.write(ints(body.length + 4));
		box.write(body);
		return box.toByteArray();
	}

	private static byte[] ints(int... values) {
		byte[] bytes = new byte[values.length * 4];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (values[i / 4] >> (24 - 8 * (i % 4)));
		}
		return bytes;
	}
}
