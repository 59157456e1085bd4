package obsarix.mp3player.mp3cutter.ringtone.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The host the app runs on under Robolectric: installs the stand-ins for what Robolectric lacks
 * (media store, contacts, media scanner, MediaPlayer durations, service start) and drives the main
 * looper, background tasks and started services the way Android would.
 */
public final class Host {
    /** Held so that its level stays set: jaudiotagger logs each frame it reads. */
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");
    private static PausedExecutorService background;
    private static int startId;

    private Host() {
    }

    /** Registers the media store, contacts and scanner stand-ins and the MediaPlayer durations. */
    public static void install() {
        TAGGER_LOG.setLevel(Level.OFF);
        for (Class<?> cls : new ArrayList<>(ShadowServiceStart.running.keySet())) {
            try {
                ShadowServiceStart.stop(cls); // left over from an earlier test
            } catch (RuntimeException ignored) {
            }
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addAction(Intent.ACTION_MEDIA_MOUNTED);
        scan.addDataScheme("file");
        RuntimeEnvironment.getApplication().registerReceiver(new MediaScanner(), scan);
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        DataSource.setFileDescriptorTransform(Host::copyOf);
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Scans a folder of audio files into the media store stand-in. */
    public static void loadFolder(File dir) {
        MediaScanner.scan(RuntimeEnvironment.getApplication(), dir);
    }

    /** A fresh copy of the test MP3 fixtures in the Music folder of the external storage. */
    public static File fixtures() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        try {
            for (File f : new File(Host.class.getResource("/audio").toURI()).listFiles()) {
                Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            throw new IllegalStateException("No fixtures", e);
        }
        return dir;
    }

    /** Creates and starts the services the app asked for since the last call, as Android would. */
    public static void deliverServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            Class<? extends Service> cls = ShadowServiceStart.resolve(intent);
            if (cls != null) ShadowServiceStart.controller(cls, intent).get().onStartCommand(intent, 0, ++startId);
        }
        for (Class<?> cls : new ArrayList<>(ShadowServiceStart.running.keySet())) {
            if (shadowOf(ShadowServiceStart.running.get(cls).get()).isStoppedBySelf()) ShadowServiceStart.stop(cls);
        }
    }

    /** Runs the main looper, background tasks, scan requests and started services until all are quiet. */
    public static void idle() {
        do {
            deliverServices();
            for (String path : ShadowMediaScannerConnection.getSavedPaths()) loadFolder(new File(path));
            ShadowMediaScannerConnection.reset();
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0 || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null
                || !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    /** The data of a file descriptor from an offset on, copied to a file: the path names a MediaPlayer source. */
    private static String copyOf(FileDescriptor fd, long offset) {
        try {
            File copy = File.createTempFile("source", ".mp3", RuntimeEnvironment.getApplication().getCacheDir());
            FileChannel in = new FileInputStream(fd).getChannel();
            try (FileChannel out = new FileOutputStream(copy).getChannel()) {
                in.transferTo(offset, in.size() - offset, out);
            }
            return copy.getPath();
        } catch (IOException e) {
            return fd + "@" + offset;
        }
    }

    /** The real duration of the file a MediaPlayer plays: a path, file:// or media store URI, or a descriptor. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String s = ReflectionHelpers.getField(source, "dataSource");
        if (s.startsWith("content:")) {
            Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(Uri.parse(s), new String[]{"_data"}, null, null, null);
            s = c != null && c.moveToFirst() ? c.getString(0) : "";
            if (c != null) c.close();
        } else if (s.startsWith("file:")) {
            s = Uri.parse(s).getPath();
        }
        long duration = MediaScanner.duration(new File(s));
        return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) duration, 0);
    }
}
