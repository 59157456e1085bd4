package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CompletionLogListener;

/**
 * Finds out once whether the media player seeks exactly: it plays a 2 s silent WAV from 1.5 s
 * and sees whether it ends about 0.5 s later. The answer is kept in the given preferences.
 */
public class ErrorTest {

    private static final String PREF_SEEK_TEST = "seek_test_result";

    public static volatile long lastCompletionTime;

    public static boolean runSeekTest(SharedPreferences prefs) {
        if (prefs.contains(PREF_SEEK_TEST)) {
            return prefs.getBoolean(PREF_SEEK_TEST, false);
        }
        boolean result = false;
        try {
            File file = File.createTempFile("seektest", ".wav");
            // 8 kHz, 8-bit mono: 16000 bytes of silence (128) after the 44-byte header.
            byte[] wav = new byte[44 + 16000];
            java.util.Arrays.fill(wav, 44, wav.length, (byte) 128);
            int[] header = {0x46464952, 36 + 16000, 0x45564157, 0x20746d66, 16, 0x10001, 8000, 8000, 0x80001, 0x61746164, 16000};
            for (int i = 0; i < 44; i++) {
                wav[i] = (byte) (header[i / 4] >> (8 * (i % 4)));
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(wav);
            out.close();
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.setOnCompletionListener(new CompletionLogListener());
            lastCompletionTime = 0;
            player.seekTo(1500);
            long start = System.currentTimeMillis();
            player.start();
            while (lastCompletionTime == 0 && System.currentTimeMillis() - start < 1000) {
                Thread.sleep(20);
            }
            result = lastCompletionTime != 0 && lastCompletionTime - start < 800;
            player.release();
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs.edit().putBoolean(PREF_SEEK_TEST, result).commit();
        return result;
    }
}
