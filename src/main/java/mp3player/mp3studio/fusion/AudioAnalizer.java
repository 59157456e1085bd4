package mp3player.mp3studio.fusion;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import unnamed.AacAnalizerFactory;
import unnamed.AmrAnalizerFactory;
import unnamed.Mp3AnalizerFactory;
import unnamed.WavAnalizerFactory;

/**
 * Reads an audio file into frames with one gain per frame, and writes a range of those frames
 * back as a file of the same format. create() picks the analyzer by the file's extension.
 */
public abstract class AudioAnalizer {

	/** Told how far the reading has got; returning false stops it. */
	public interface ProgressListener {
		boolean reportProgress(double fractionComplete);
	}

	/** Makes analyzers for the extensions it names. */
	public interface Factory {
		AudioAnalizer create();

		String[] getSupportedExtensions();
	}

	private static final HashMap<String, Factory> FACTORIES = new HashMap<String, Factory>();

	static {
		Factory[] factories = {new Mp3AnalizerFactory(), new WavAnalizerFactory(), new AacAnalizerFactory(), new AmrAnalizerFactory()};
		for (Factory factory : factories) {
			for (String extension : factory.getSupportedExtensions()) {
				FACTORIES.put(extension, factory);
			}
		}
	}

	protected ProgressListener mProgressListener;
	protected byte[] mData;
	protected int mNumFrames;
	protected int[] mFrameGains = new int[64];
	protected int[] mFrameOffsets = new int[64];
	protected int[] mFrameLens = new int[64];
	protected int mSampleRate;
	protected int mSamplesPerFrame;

	/** Returns the analyzer that read the file, or null when no analyzer takes its extension. */
	public static AudioAnalizer create(String path, ProgressListener listener) throws IOException {
		String name = path.toLowerCase();
		Factory factory = FACTORIES.get(name.substring(name.lastIndexOf('.') + 1));
		if (factory == null) {
			return null;
		}
		AudioAnalizer analizer = factory.create();
		analizer.mProgressListener = listener;
		analizer.mData = Files.readAllBytes(new File(path).toPath());
		analizer.parse();
		return analizer;
	}

	/** Splits mData into frames with addFrame, stopping when the listener says so. */
	protected abstract void parse() throws IOException;

	/** Writes what must come before the frames startFrame .. startFrame + numFrames - 1. */
	protected abstract void writeHeader(OutputStream out, int startFrame, int numFrames) throws IOException;

	/** Adds a frame; returns false when the listener stops the reading. */
	protected boolean addFrame(int offset, int length, int gain) {
		if (mNumFrames == mFrameGains.length) {
			mFrameGains = java.util.Arrays.copyOf(mFrameGains, mNumFrames * 2);
			mFrameOffsets = java.util.Arrays.copyOf(mFrameOffsets, mNumFrames * 2);
			mFrameLens = java.util.Arrays.copyOf(mFrameLens, mNumFrames * 2);
		}
		mFrameOffsets[mNumFrames] = offset;
		mFrameLens[mNumFrames] = length;
		mFrameGains[mNumFrames++] = gain;
		return mNumFrames % 64 != 0 || mProgressListener == null
				|| mProgressListener.reportProgress((double) (offset + length) / mData.length);
	}

	/** Bytes taken by frames startFrame .. startFrame + numFrames - 1. */
	protected int framesLength(int startFrame, int numFrames) {
		int length = 0;
		for (int i = startFrame; i < startFrame + numFrames; i++) {
			length += mFrameLens[i];
		}
		return length;
	}

	/** Writes numFrames frames from startFrame as a file of this format; "No Space" when the disk is full. */
	public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
		numFrames = Math.max(0, Math.min(numFrames, mNumFrames - startFrame));
		try {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
			try {
				writeHeader(out, startFrame, numFrames);
				for (int i = startFrame; i < startFrame + numFrames; i++) {
					out.write(mData, mFrameOffsets[i], mFrameLens[i]);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			if (String.valueOf(e.getMessage()).contains("No space left")) {
				throw new IOException("No Space");
			}
			throw e;
		}
	}

	public int getNumFrames() {
		return mNumFrames;
	}

	public int[] getFrameGains() {
		return mFrameGains;
	}

	public int getSampleRate() {
		return mSampleRate;
	}

	public int getSamplesPerFrame() {
		return mSamplesPerFrame;
	}

	protected int u16(int offset) {
		return ((mData[offset] & 255) << 8) | (mData[offset + 1] & 255);
	}

	protected int u32(int offset) {
		return (u16(offset) << 16) | u16(offset + 2);
	}
}
