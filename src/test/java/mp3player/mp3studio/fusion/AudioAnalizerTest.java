/*
 * Runs AudioAnalizer over MP3, M4A, WAV and AMR input. Each test reads either a fixture or a file
 * it builds byte by byte, then cuts a range of frames through cut() and checks the sample rate,
 * frame size, frame count and per-frame gains. The WAV and AMR files are generated here, so the
 * loudness of each frame is known. The last test covers choosing the reader by extension, stopping
 * early from the progress callback, and a write that fails for lack of space.
 */
package mp3player.mp3studio.fusion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The analyzers as a library: each format is read into frames with gains and cut into a file of its kind. */
public class AudioAnalizerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Cuts frames [start, start + count) of the file, reads the cut back and checks it holds the same frames. */
	private AudioAnalizer cut(File source, int start, int count) throws IOException {
		AudioAnalizer analizer = AudioAnalizer.create(source.getPath(), null);
		String name = source.getName();
		// The output keeps the source's extension, so the cut is written and read back in the same
		// format. Tests later open it by this fixed name as cut.mp3, cut.m4a or cut.wav.
		File out = tmp.newFile("cut" + name.substring(name.lastIndexOf('.')));
		analizer.writeFile(out, start, count);
		AudioAnalizer cut = AudioAnalizer.create(out.getPath(), null);
		assertEquals(count, cut.getNumFrames());
		assertEquals(analizer.getSampleRate(), cut.getSampleRate());
		assertEquals(analizer.getSamplesPerFrame(), cut.getSamplesPerFrame());
		// The cut's gain array is trimmed to count, so only its first count gains are compared
		// with source frames start through start + count - 1.
		assertArrayEquals(Arrays.copyOfRange(analizer.getFrameGains(), start, start + count), Arrays.copyOf(cut.getFrameGains(), count));
		return analizer;
	}

	private File fixture(String name) throws Exception {
		File file = tmp.newFile(name);
		Files.copy(getClass().getResource("/cutter/" + name).openStream(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	/** Mean gain of the frames in second [from, from + 1). */
	private static double loudness(AudioAnalizer a, int from) {
		int perSecond = a.getSampleRate() / a.getSamplesPerFrame();
		// Skips the first and last frame of each second. For the MP3 fixture perSecond is 22050 /
		// 576 = 38 by integer division, so second 1 averages frames 39 to 74.
		return Arrays.stream(a.getFrameGains(), from * perSecond + 1, (from + 1) * perSecond - 1).average().getAsDouble();
	}

	@Test
	public void mp3SkipsTagsAndInfoFrameAndCopiesFrames() throws Exception {
		File mp3 = fixture("tone.mp3"); // 3 s, 22050 Hz mono, the middle second 20 dB louder
		// Frames 38 to 75 are exactly the frames that loudness() treats as second 1, the louder
		// middle second.
		AudioAnalizer a = cut(mp3, 38, 38);
		assertEquals(22050, a.getSampleRate());
		assertEquals(576, a.getSamplesPerFrame());
		assertEquals(3.0, a.getNumFrames() * 576 / 22050.0, 0.1);
		assertTrue(loudness(a, 1) > loudness(a, 0) + 5);
		byte[] source = Files.readAllBytes(mp3.toPath());
		byte[] cut = Files.readAllBytes(new File(tmp.getRoot(), "cut.mp3").toPath());
		// The cut's bytes appear inside the source at an offset above zero, so frames are copied
		// unchanged and nothing before the first kept frame is carried over.
		assertTrue(new String(source, "ISO-8859-1").indexOf(new String(cut, "ISO-8859-1")) > 0);
	}

	@Test
	public void m4aReadsTheAacTrackAndWritesAnMp4() throws Exception {
		AudioAnalizer a = cut(fixture("tone.m4a"), 15, 16); // 3 s, 16 kHz mono AAC
		assertEquals(16000, a.getSampleRate());
		assertEquals(1024, a.getSamplesPerFrame());
		assertEquals(48, a.getNumFrames());
		byte[] cut = Files.readAllBytes(new File(tmp.getRoot(), "cut.m4a").toPath());
		// An MP4 file names its first box in bytes 4 to 7, right after the 4-byte box size.
		assertEquals("ftyp", new String(cut, 4, 4, "ISO-8859-1"));
	}

	@Test
	public void wavFramesOf1024SamplesWithTheirPeak() throws Exception {
		// 16-bit mono 8 kHz: 1 s at amplitude 1000, then 1 s at 20000.
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		for (int i = 0; i < 16000; i++) {
			int v = (int) ((i < 8000 ? 1000 : 20000) * Math.sin(i / 3.0));
			pcm.write(v);
			pcm.write(v >> 8);
		}
		File wav = tmp.newFile("t.wav");
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write("RIFF".getBytes());
		file.write(le(36 + pcm.size()));
		file.write("WAVEfmt ".getBytes());
		file.write(le(16));
		file.write(new byte[]{1, 0, 1, 0});
		file.write(le(8000));
		file.write(le(16000));
		file.write(new byte[]{2, 0, 16, 0});
		file.write("data".getBytes());
		file.write(le(pcm.size()));
		pcm.writeTo(file);
		Files.write(wav.toPath(), file.toByteArray());
		AudioAnalizer a = cut(wav, 4, 8);
		// 16000 samples make 15.6 frames of 1024, and the partial last frame counts as one.
		assertEquals(16, a.getNumFrames());
		assertEquals(1000, a.getFrameGains()[0], 10);
		assertEquals(20000, a.getFrameGains()[15], 200);
		// Eight frames of 1024 two-byte samples follow the 44-byte header: 44 + 16384.
		assertEquals(44 + 8 * 2048, new File(tmp.getRoot(), "cut.wav").length());
	}

	private static byte[] le(int v) {
		return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
	}

	@Test
	public void amrSpeechFramesStandAboveSilence() throws Exception {
		// AMR-NB: 10 SID frames (type 8), 20 frames at 12.2 kbit/s (type 7), 10 no-data frames (type 15).
		ByteArrayOutputStream amr = new ByteArrayOutputStream();
		amr.write("#!AMR\n".getBytes());
		for (int i = 0; i < 40; i++) {
			int type = i < 10 ? 8 : i < 30 ? 7 : 15;
			amr.write(type << 3 | 4);
			amr.write(new byte[type == 8 ? 5 : type == 7 ? 31 : 0]);
		}
		File file = tmp.newFile("t.amr");
		Files.write(file.toPath(), amr.toByteArray());
		AudioAnalizer a = cut(file, 5, 30);
		assertEquals(8000, a.getSampleRate());
		assertEquals(160, a.getSamplesPerFrame());
		// Frame 20 falls in the type 7 run, frame 5 in the type 8 run and frame 35 in the type 15
		// run.
		assertTrue(a.getFrameGains()[20] > a.getFrameGains()[5]);
		assertTrue(a.getFrameGains()[5] > a.getFrameGains()[35]);
	}

	@Test
	public void createPicksByExtensionStopsOnRequestAndReportsAFullDisk() throws Exception {
		assertNull(AudioAnalizer.create(tmp.newFile("song.flac").getPath(), null));
		File mp3 = fixture("tone.mp3");
		int[] reports = {0};
		// The first report raises the count to 1 and returns false, which stops reading after 64
		// frames.
		AudioAnalizer stopped = AudioAnalizer.create(mp3.getPath(), fraction -> ++reports[0] < 1);
		assertEquals(1, reports[0]);
		assertEquals(64, stopped.getNumFrames());
		try {
			// Writes to /dev/full fail for lack of space, so this test needs a system that
			// provides that device.
			stopped.writeFile(new File("/dev/full"), 0, 64);
			fail();
		} catch (IOException e) {
			assertEquals("No Space", e.getMessage());
		}
	}
}
