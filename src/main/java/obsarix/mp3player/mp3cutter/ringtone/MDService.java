/*
 * Runs music playback as an Android service that owns one static MediaPlayer and a static queue of
 * AudioFile entries, and moves through that queue by the shuffle and repeat modes kept in default
 * shared preferences. Other code reaches the live instance through get, which starts the service
 * and blocks until onCreate publishes sInstance; notification buttons and widgets arrive as intent
 * actions in onStartCommand. Play, pause and track changes go through play, pause and playFile,
 * which call notifyStateChanged to refresh the four home screen widgets, the remote control, audio
 * focus and the optional broadcasts. Settings are applied live through onSharedPreferenceChanged,
 * and a Handler on this service runs the delayed wake lock release, idle fade-out and focus-resume
 * expiry. The queue is read back from a Gson JSON string when onStartCommand finds it empty.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.extras.supportBassboost;
import obsarix.mp3player.mp3cutter.ringtone.extras.supportEqualizer;
import obsarix.mp3player.mp3cutter.ringtone.extras.supportFroyo;
import obsarix.mp3player.mp3cutter.ringtone.extras.supportIcs;

import unnamed.AudioFileListTypeToken;
import unnamed.SongChangedOnPreparedListener;
import unnamed.SaveSongsRunnable;
import unnamed.SeekOnPreparedListener;
import unnamed.PhoneCallStateListener;
import unnamed.NoisyAndHeadsetReceiver;
import unnamed.ButtonAction;

public class MDService extends Service implements
        SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, Handler.Callback {

    /**
     * Attached to the player's audio session in onCreate on Gingerbread and later; stays null if
     * construction throws, so applyVolume and getEqualizer check it first.
     */
    private supportEqualizer equalizer;

    /**
     * Created like equalizer, on the same audio session; null below Gingerbread or when
     * construction fails.
     */
    private supportBassboost bassBoost;

    /**
     * Static so other classes can reach the player through getMediaPlayer; created in onCreate and
     * released and set to null in onDestroy, so it is null once the service is gone.
     */
    public static MediaPlayer mMediaPlayer;

    /**
     * Index into songs of the song last loaded; get_currentsong and replaceCurrentsong compare it
     * with songs.size() before using it.
     */
    private int currentIndex = 0;

    /**
     * The play queue, shared through getSongs and getAllSongs as the live list; replaced by
     * setAllSongs and by the restore in onStartCommand, and cleared in onDestroy.
     */
    private static ArrayList<AudioFile> songs = new ArrayList<>();

    /**
     * Written in onCreate and cleared in onDestroy; volatile so a thread waiting in get sees the
     * write made on the main thread.
     */
    public static volatile MDService sInstance;

    /**
     * True after startForeground has run, so update_notification knows whether to start the
     * foreground notification or just replace it by id 1234.
     */
    private static boolean foregroundActive = false;

    /**
     * False from reset until prepare returns; play, seekToProgress and getPosition check it, and a
     * failed prepare leaves it false, so play does nothing after a failed load.
     */
    private static boolean playerPrepared;

    /**
     * Whether playback should resume when audio focus is regained.
     */
    private boolean resumeAfterFocusLoss;

    /**
     * Read from headset_pause, default true, and kept current by onSharedPreferenceChanged; public
     * so other classes can read it.
     */
    public boolean headsetPause;

    /**
     * Whether playback is meant to be running; set by play, pause, stop and the stop branches of
     * onCompletion, and passed to playFile as its onResume argument on track changes.
     */
    public static Boolean FLAG_PLAYING = false;

    /**
     * Monitor for the handshake between get, which waits on it, and onCreate, which notifies it;
     * the empty array serves just as a lock object.
     */
    private static final Object[] instanceLock = new Object[0];

    /**
     * Volume from the volume_int setting, scaled cubically.
     */
    private float volumeScale;

    /**
     * The player volume applyVolume last set, never above 1; the idle fade scales from it and
     * restores it when the fade ends.
     */
    private float currentVolume;

    /**
     * Whether applyVolume has set the equalizer bands to a gain, which a volume of 1 or less takes
     * off again.
     */
    private boolean bandGain;

    /**
     * 0 turns the idle timeout off; otherwise userActionTriggered posts message 4 this many
     * seconds after the last user action.
     */
    private int idleTimeoutSeconds;


    /**
     * Whether play state changes should be broadcasted via the stock intents.
     */
    private boolean stockBroadcastEnabled;

    /**
     * Whether play state changes should be broadcasted via the intents of third party scrobblers.
     */
    private boolean scrobbleEnabled;

    public boolean autoStart;

    /**
     * Used by notifyStateChanged for audio focus and by the headset_only check for wired and
     * Bluetooth outputs.
     */
    private AudioManager audioManager;

    /**
     * Fetched in setupSensor only when a shake action is set, so it stays null if shake has never
     * been enabled.
     */
    private SensorManager sensorManager;

    /**
     * Compared in nextSong and onCompletion with "shufle" and "random"; any other value, such as
     * the default, gives ordered play.
     */
    private static String shuffleMode;

    /**
     * One of "repeatnorm", "repeatcurrent", "repeat" or "stopaftrcurrent" as tested in nextSong
     * and onCompletion; another value makes those methods do nothing unless shuffle is "random".
     */
    private static String repeatMode;

    /**
     * Magnitude of the previous accelerometer reading; starting at earth gravity makes the first
     * reading of a phone at rest give a change near 0.
     */
    private double lastAcceleration;

    /**
     * Running sum of magnitude changes, each step multiplied by 0.9 before the new change is
     * added, compared with shakeThreshold.
     */
    private double filteredDelta;

    /**
     * elapsedRealtime of the last shake that ran an action; shakes within 1000 ms of it are
     * ignored.
     */
    private long lastShakeTime;

    /**
     * shake_threshold divided by 10, so the default 80 means a filtered change of 8.0 m/s².
     */
    private double shakeThreshold;

    /**
     * Nothing when enable_shake is off, which makes setupSensor unregister the accelerometer
     * listener.
     */
    private ButtonAction shakeAction;

    /**
     * Read from headset_only; when set while no wired or Bluetooth output is on, the settings
     * listener pauses playback.
     */
    private boolean headsetOnly;
    /**
     * Tracks whether this service is registered with the accelerometer; cleared every place the
     * listener is removed.
     */
    public static Boolean issensorsetup = false;

    /**
     * Created in onCreate on the main thread with this service as callback; message 1 releases the
     * wake lock, 4 starts the idle fade, 7 is one fade step and 67 drops a pending focus resume.
     */
    private Handler handler;

    /**
     * Partial wake lock that keeps the CPU running during playback; acquired by play and released
     * by message 1 one minute after pause or stop.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Static and set in each onCreate; used to replace and cancel notification 1234.
     */
    private static NotificationManager notificationManager;

    /**
     * Returns the live queue, not a copy, as a raw ArrayList.
     */
    public static ArrayList getSongs() {
        return songs;
    }

    /**
     * Static accessor for currentIndex of the given instance.
     */
    public static int getCurrentIndex(MDService service) {
        return service.currentIndex;
    }

    final Object[] syncLock = new Object[0];

    /**
     * Cached default preferences, filled on the first getSettings call.
     */
    private static SharedPreferences prefs;

    /**
     * Returning null means the service cannot be bound; callers use get or sInstance instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the player and audio effects, loads settings into fields, and registers the phone,
     * broadcast, remote control and sensor hooks before any command arrives.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // sInstance must be set before notifyAll, so a thread woken in get finds it non-null and
        // leaves its loop.
        sInstance = this;
        synchronized (instanceLock) {

            instanceLock.notifyAll();
        }

        // Completion and errors come back to onCompletion and onError on this service.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);

        // Equalizer and bass boost need the player's audio session id, hence Gingerbread; each is
        // tried on its own so a failure of one still lets the other be created.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)) {

            try {
                equalizer = new supportEqualizer(mMediaPlayer.getAudioSessionId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                bassBoost = new supportBassboost(mMediaPlayer.getAudioSessionId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final SharedPreferences settings = getSettings(this);

        // Written before this service registers as listener, so the write does not reach
        // onSharedPreferenceChanged, and the idle timeout starts off on each creation; the read at
        // 201 then yields 0.
        settings.edit().putBoolean("use_idle_timeout", false).commit();

        settings.registerOnSharedPreferenceChangeListener(this);

        // Cubic scale of the percent setting: 100 gives 1.0, 50 gives 0.125, and 150 gives 3.375,
        // which applyVolume turns into equalizer gain.
        double scaledVolume = settings.getInt("volume_int", 100) / 100.0;
        volumeScale = (float) Math.pow(scaledVolume, 3);

        idleTimeoutSeconds = settings.getBoolean("use_idle_timeout", false) ? settings.getInt("idle_timeout", 3600) : 0;

        shuffleMode = settings.getString("shufleAction", "shuflenorm");
        repeatMode = settings.getString("repeatAction", "repeatnorm");
        scrobbleEnabled = settings.getBoolean("scrobble", false);
        stockBroadcastEnabled = settings.getBoolean("stock_broadcast", false);
        headsetOnly = settings.getBoolean("headset_only", false);
        shakeAction = settings.getBoolean("enable_shake", false) ?
                ButtonAction.fromSettings(settings, "shake_action", ButtonAction.NextSong) :
                ButtonAction.Nothing;
        // Example: the default 80 gives a threshold of 8.0.
        shakeThreshold = settings.getInt("shake_threshold", 80) / 10f;


        headsetPause = getSettings(this).getBoolean("headset_pause", true);


        // Runs after the equalizer is created, so a volume above 1 can reach its bands.
        applyVolume();

        PowerManager powerManager = (PowerManager)
                getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "mp3playerLock");

        // Without phone state permission listen throws SecurityException, which is swallowed so
        // the service still starts without call handling; onDestroy checks telephonyManager before
        // unregistering.
        try {
            callStateListener = new PhoneCallStateListener(
                    MDService.this, (byte) 0);
            telephonyManager = (TelephonyManager)
                    getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException ex) {
        }

        // One receiver handles becoming noisy, headset plug and screen on; onDestroy unregisters
        // it and ignores IllegalArgumentException.
        noiseReceiver = new NoisyAndHeadsetReceiver(MDService.this, (byte) 0);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        iFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        iFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(noiseReceiver, iFilter);

        // Initiates AudioFocus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            supportFroyo.createAudioFocus();
        }

        // Check the home screen widgets
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(this);
        singleCellwidget.checkEnabled(this, mAppWidgetManager);
        fourcellsquredwidget.checkEnabled(this, mAppWidgetManager);
        fourCellhorizontalWidget.checkEnabled(this, mAppWidgetManager);
        fourCellhorintalwhiteWidget.checkEnabled(this, mAppWidgetManager);

        // Must exist before any play, pause or stop, since acquireWakeLock and
        // scheduleWakeLockRelease post to it.
        handler = new Handler(this);

        // Registers the remote control on 4.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            supportIcs.registerRemote(this, audioManager);
        }

        // The shake filter is reset before setupSensor may register the listener, so old readings
        // do not count toward a shake.
        filteredDelta = 0.0;
        lastAcceleration = SensorManager.GRAVITY_EARTH;
        setupSensor();

    }

    /**
     * The first context passed fills the cache; later calls return the same default preferences
     * whatever context they pass.
     */
    public static SharedPreferences getSettings(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    /**
     * Applies the volume scale to the MediaPlayer or equalizer backend.
     */
    private void applyVolume() {
        // Any exception from the equalizer or player is printed and leaves the earlier volume in
        // place.
        try {

            float finalScale = volumeScale;

            // Volumes above 1 are applied as equalizer gain; back at 1 or less the bands go back
            // to 0.
            if (finalScale > 1f && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)) {
                if (equalizer != null) {
                    // Gain in millibels is 2000·log10(scale): for 3.375, log10 is about 0.528,
                    // giving 1056 on every band while the player itself stays at 1.
                    short maxRange = (short) (2000D * Math.log10(finalScale));
                    short numEQLevels = equalizer.getNumberOfBands();
                    // Counts down from the last band to band 0; the loop ends when i reaches -1.
                    for (short i = (short) (numEQLevels - 1); i != -1; i--) {
                        equalizer.setBandLevel(i, maxRange);
                    }
                    bandGain = true;
                }
                finalScale = 1f;
            } else if (bandGain) {
                // Reached only after gain was applied, so equalizer was non-null then; every band
                // goes back to 0 once volume drops to 1 or less.
                for (short i = (short) (equalizer.getNumberOfBands() - 1); i != -1; i--) {
                    equalizer.setBandLevel(i, (short) 0);
                }
                bandGain = false;
            }
            // Stored so the idle fade in handleMessage works from the level actually set.
            currentVolume = finalScale;
            if (mMediaPlayer != null)
                mMediaPlayer.setVolume(finalScale, finalScale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // A null intent means no action, so nothing but the return runs.
        if (intent != null) {
            String action = intent.getAction();
            // With an empty queue, the list is rebuilt from the JSON string under MyObject; Gson
            // returns null for a null string, which is replaced with an empty list.
            if (songs.size() <= 0) {

                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                    Gson gson = new Gson();
                    String json = mPrefs.getString("MyObject", null);
                    // Gson builds the list using the Type from AudioFileListTypeToken.
                    Type type = new AudioFileListTypeToken(this).getType();
                    songs = gson.fromJson(json, type);
                    if(songs==null) {
                        songs = new ArrayList<>();
                    }
                    if (songs.size() > 0) {

                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                        // Keys written by savePlaybackState; the upper bound is checked because
                        // the stored queue may be shorter than when the position was saved.
                        int songposition = pref.getInt("songposition", 0);
                        int seekposition = pref.getInt("seekposition", 0);
                        if (songposition < songs.size()) {
                            // Loads the saved song and hands its seek position to
                            // SeekOnPreparedListener without starting playback.
                            setupMpOnServiceRestart(songposition, seekposition);
                        }

                    } else {
                        // A queue still empty after the restore shows a toast and returns before
                        // any action runs, so button presses do nothing.
                        Toast.makeText(this, this.getResources().getString(R.string.notification_empty), Toast.LENGTH_SHORT).show();
                        return START_NOT_STICKY;
                    }

            }
            // pause first sets FLAG_PLAYING to false if playing, which stopnotification requires
            // before it removes the notification.
            if ("obsarix.mp3player.mp3cutter.ringtone.CLOSE_NOTIFICATION".equals(action)) {
                pause();
                stopnotification();
            } else if ("obsarix.mp3player.mp3cutter.ringtone.action.NEXT_SONG".equals(action)) {
                nextSong();
            } else if ("obsarix.mp3player.mp3cutter.ringtone.action.PREV_SONG".equals(action)) {
                prevSong();
            } else if ("obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION".equals(action)) {
                togglePlayback();
            } else if ("obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET".equals(action)) {
                // Unlike togglePlayback, a pause from a widget removes the notification instead of
                // updating its icon.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        savePlaybackState();
                        pause();
                        stopnotification();
                        sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
                    } else {
                        play();
                        update_notification();
                        sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PLAY"));
                    }
                    notifyStateChanged();

                }
            }
            // Runs for every command that carries an intent, including ones that match no action.
            ExternalbuttonReceiver.registerMediaButton(MDService.this);
        }
        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    /**
     * Shared by the notification play button and the PlayPause shake action; the position is saved
     * before pausing so a restart can resume there.
     */
    private void togglePlayback() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                savePlaybackState();
                pause();
                update_notification();
                sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
            } else {
                play();
                update_notification();
                sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PLAY"));
            }
            notifyStateChanged();

        }
    }

    /**
     * Blocks until onCreate publishes sInstance and calls notifyAll on instanceLock. onCreate runs
     * on the main thread, so callers must be off the main thread or the wait is never woken. The
     * loop re-checks sInstance so spurious wakeups and interrupts just wait again; it is checked
     * again under the lock, so a notifyAll between the check and the wait is not missed.
     */
    public static MDService get(Context context) {
        if (sInstance == null) {
            // startService returns at once; onCreate runs later on the main thread, which the loop
            // below waits for.
            context.startService(new Intent(context, MDService.class));
            // Wait until the service has been created.
            while (sInstance == null) {
                try {
                    synchronized (instanceLock) {
                        if (sInstance == null) instanceLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return sInstance;
    }

    /**
     * 0 for a null or empty queue, otherwise its size.
     */
    public int songCount() {
        if (songs == null || songs.size() <= 0) {
            return 0;
        } else {
            return songs.size();
        }
    }

    /**
     * Lets callers check for a running service without starting one, which get would do.
     */
    public static boolean hasInstance() {
        return sInstance != null;
    }

    /**
     * Static entry point to the private notifyStateChanged.
     */
    public static void notifyStateChangedFor(MDService service) {
        service.notifyStateChanged();
    }

    /**
     * Pushes the current song, which is null when the queue is empty or currentIndex is past its
     * end, to every widget, the remote control and the optional broadcasts.
     */
    private void notifyStateChanged() {

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        AudioFile song = get_currentsong();
        singleCellwidget.updateWidget(this, mAppWidgetManager, song);
        fourcellsquredwidget.updateWidget(this, mAppWidgetManager, song);
        fourCellhorizontalWidget.updateWidget(this, mAppWidgetManager, song);
        fourCellhorintalwhiteWidget.updateWidget(this, mAppWidgetManager, song);
        // Only request focus when playback has started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && FLAG_PLAYING)
            supportFroyo.requestAudioFocus(audioManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            supportIcs.updateRemote(this, song);
        if (stockBroadcastEnabled) {
            // Extras follow the stock music app's playstatechanged broadcast; without a current
            // song only playing is sent.
            Intent intent = new Intent("com.android.music.playstatechanged");
            intent.putExtra("playing", FLAG_PLAYING);
            if (song != null) {
                intent.putExtra("track", song.getTitle());
                intent.putExtra("album", song.getAlbum());
                intent.putExtra("artist", song.getArtist());
                intent.putExtra("songid", song.getId());
                intent.putExtra("albumid", song.getAlbumId());
            }
            sendBroadcast(intent);
        }
        // Sent only while FLAG_PLAYING is true, so its playing extra is true and pauses are not
        // reported to the scrobbler.
        if (scrobbleEnabled && FLAG_PLAYING) {
            Intent intent = new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
            intent.putExtra("playing", FLAG_PLAYING);
            if (song != null) {
                intent.putExtra("id", Integer.valueOf(song.getId()));
            }
            sendBroadcast(intent);
        }
    }

    /**
     * Loads the song at position without starting it; position must be below songs.size(), which
     * onStartCommand checks.
     */
    public void setupMpOnServiceRestart(int position, int seekposition) {
        String path = common_class.getRealPathFromURI(getApplicationContext(), songs.get(position).getUri());
        if (path != null && (new File(path)).exists()) {
            currentIndex = position;
            try {
                // Cleared before reset, so if setDataSource or prepare throws, play refuses to
                // start the half-loaded player.
                playerPrepared = false;
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(String.valueOf(common_class.getRealPathFromURI(getApplicationContext(), songs.get(position).getUri())));
                mMediaPlayer.prepare();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                playerPrepared = true;

                // The saved seek position goes to SeekOnPreparedListener, set after the
                // synchronous prepare has returned.
                mMediaPlayer.setOnPreparedListener(new SeekOnPreparedListener(this, seekposition));

                notifyStateChanged();

            } catch (IOException ioe) {
                Log.e(getString(R.string.app_name), ioe.getMessage());
            }
        } else {
            // A missing file leaves currentIndex and the player as they were.
            System.out.println("file not found");
        }
    }

    /**
     * Resolves the queue entry to a file path and loads it; starting playback is left to
     * SongChangedOnPreparedListener, which receives onResume.
     */
    public void playFile(int position, Boolean onResume) {
        String path = null;
        // An empty queue or a position at or past its end leaves path null, which ends in the
        // not-found toast.
        if (songs != null && songs.size() > 0 && position < songs.size()) {
            path = common_class.getRealPathFromURI(MDService.this, songs.get(position).getUri());
        }
        if (path != null && (new File(path)).exists()) {
            currentIndex = position;
            try {
                playerPrepared = false;
                mMediaPlayer.reset();
                System.out.println("path is " + path);
                mMediaPlayer.setDataSource(path);
                // Records the loaded path in common_class for other screens.
                common_class.currentsongpath = path;
                mMediaPlayer.prepare();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                playerPrepared = true;
                mMediaPlayer.setOnPreparedListener(new SongChangedOnPreparedListener(this, onResume));
                notifyStateChanged();

            } catch (IOException ioe) {
                Log.e(getString(R.string.app_name), ioe.getMessage());
            }
        } else {
            // On a missing file this method changes neither currentIndex nor the player; callers
            // such as nextSong have already moved currentIndex.
            Toast.makeText(this, this.getResources().getString(R.string.err_song_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static entry point to the private acquireWakeLock.
     */
    public static void acquireWakeLockFor(MDService service) {
        service.acquireWakeLock();
    }

    /**
     * Any pending release is cancelled before acquiring, so the lock is not dropped while playing.
     * A lock already held is not taken again, so the one delayed release frees it.
     */
    private void acquireWakeLock() {
        handler.removeMessages(1);
        try {
            // SecurityException is swallowed so playback goes on without a wake lock.
            if (wakeLock != null && !wakeLock.isHeld())
                wakeLock.acquire();
        } catch (SecurityException e) {
        }
    }

    /**
     * Replacing any pending message 1 restarts the minute, so the lock is released 60 s after the
     * latest pause or stop; play within that time cancels it.
     */
    private void scheduleWakeLockRelease() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }


    /**
     * A null list is ignored; otherwise the queue is set and persisted through saveSongs.
     */
    public void setAllSongs(ArrayList<AudioFile> allsongs) {
        if(allsongs!=null) {
            synchronized (allsongs) {
                // The queue screen hands back this list itself; a library tab's list is copied,
                // so that queueing a song leaves the tab's rows alone.
                songs = allsongs == songs ? songs : new ArrayList<AudioFile>(allsongs);
                saveSongs();
            }
        }

    }

    /**
     * Acts only when FLAG_PLAYING is false: it saves the position, schedules the wake lock release
     * and removes the foreground notification.
     */
    public void stopnotification() {
        if (!FLAG_PLAYING) {
            savePlaybackState();
            FLAG_PLAYING = false;
            scheduleWakeLockRelease();
            stopForeground(true);
            foregroundActive = false;
        }

    }

    /**
     * Unlike stopnotification it runs unconditionally and saves no playback state.
     */
    public void stopnotificationfordestroy() {
        FLAG_PLAYING = false;
        scheduleWakeLockRelease();
        stopForeground(true);
        foregroundActive = false;

    }

    /**
     * Returns the live queue; changes by the caller change the service's queue.
     */
    public ArrayList<AudioFile> getAllSongs() {
        return songs;
    }

    /**
     * null when the queue is null or currentIndex is not below its size.
     */
    public AudioFile get_currentsong() {
        if (songs != null && songs.size() > currentIndex) {
            return songs.get(currentIndex);
        } else {
            return null;
        }
    }

    /**
     * Swaps the entry at currentIndex in place; does nothing when that index is out of range, and
     * does not persist the queue.
     */
    public void replaceCurrentsong(AudioFile audioFile) {
        synchronized (audioFile) {
            if (songs != null && songs.size() > currentIndex) {
                songs.remove(currentIndex);
                songs.add(currentIndex, audioFile);
            }
        }

    }

    /**
     * -1 for an empty queue, which savePlaybackState uses to skip writing songposition.
     */
    public int get_currentsong_position() {
        if (songs != null && songs.size() > 0) {
            return currentIndex;
        } else {
            return -1;
        }
    }

    /**
     * null for an empty queue or a position at or past its end.
     */
    public AudioFile get_currentsong_bypos(int position) {
        if (songs != null && songs.size() > 0 && position < songs.size()) {
            return songs.get(position);
        } else {
            return null;
        }
    }

    /**
     * Removing an entry before the current one shifts currentIndex down so it keeps the same song:
     * current 5, remove 2, current becomes 4; removing the current index leaves it on the next
     * entry.
     */
    public void remove_song_bypos(int position) {
        if (songs != null && songs.size() > 0) {
            synchronized (songs) {
                songs.remove(position);
                if (position < currentIndex) currentIndex--;
            }
            saveSongs();
        }
    }

    /**
     * pos must be a valid index into a non-empty queue; an empty queue gives 0.
     */
    public long getDuration(int pos) {
        if (songs != null && songs.size() > 0) {
            return songs.get(pos).getDuration();
        } else {
            return 0;
        }

    }

    /**
     * Appends one song; unlike setAllSongs and remove_song_bypos it does not call saveSongs.
     */
    public void addSongPlaylist(AudioFile audioFile) {
        if (songs != null) {
            synchronized (audioFile) {
                songs.add(audioFile);
            }
        }
    }

    /**
     * Appends the songs in order and flags the playback screen to reread the queue.
     */
    public void addSongPlaylist(ArrayList<AudioFile> audioFiles) {
        common_class.refreshPlaybackactiviy = true;
        if (songs != null) {
            synchronized (audioFiles) {
                for (AudioFile audioFile : audioFiles) {
                    songs.add(audioFile);
                }
            }
        }
    }


    // Audio Focus
    public void onAudioFocusChange(int focusChange) {
        // Focus loss records whether playback was running in resumeAfterFocusLoss, and a later
        // gain resumes only when that flag is still set.
        Log.d("Music", "audio focus change: " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Cancels the pending 5 s expiry so the resume below is not undone.
                handler.removeMessages(67);

                if (resumeAfterFocusLoss) {
                    if (mMediaPlayer != null) {
                        play();
                        update_notification();
                        sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PLAY"));

                    }
                    resumeAfterFocusLoss = false;
                }
                break;
            // Ducking is handled as a pause with no expiry, so focus coming back after any delay
            // resumes playback.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                resumeAfterFocusLoss = FLAG_PLAYING;

                if (mMediaPlayer != null && resumeAfterFocusLoss) {
                    pause();
                    update_notification();
                    sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                // Message 67 clears the flag after 5000 ms, so playback resumes only if focus
                // comes back within 5 s.
                resumeAfterFocusLoss = FLAG_PLAYING;

                // Forget the resume request after 5000 ms
                handler.removeMessages(67);
                handler.sendEmptyMessageDelayed(67, 5000);

                if (mMediaPlayer != null && FLAG_PLAYING) {
                    pause();
                    update_notification();
                    sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same as prevSong.
     */
    public void skipBack() {
        prevSong();
    }

    /**
     * Same as nextSong.
     */
    public void skipForward() {
        nextSong();
    }

    /**
     * Returns true also when there is no player, since the default is never changed then.
     */
    public Boolean playPause() {
        Boolean isPlaying = true;

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                pause();
                isPlaying = false;
            } else {
                play();
                isPlaying = true;
            }
        }

        return isPlaying;
    }

    /**
     * The shake listener is removed while paused so a shake cannot trigger actions. play()
     * registers it again through setupSensor.
     */
    public void pause() {
        // Does nothing if the player is not playing, so FLAG_PLAYING and the widgets stay as they
        // are.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            FLAG_PLAYING = false;
            notifyStateChanged();
            scheduleWakeLockRelease();
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                issensorsetup = false;
            }

        }
    }

    /**
     * false once the player has been released.
     */
    public Boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * FLAG_PLAYING is set before notifyStateChanged so that call requests audio focus; the shake
     * listener and wake lock come back with playback.
     */
    public void play() {
        if (mMediaPlayer != null && playerPrepared) {
            mMediaPlayer.start();
            FLAG_PLAYING = true;
            notifyStateChanged();
            setupSensor();
            acquireWakeLock();


        }
    }


    /**
     * Cancels notification 1234 by id and stops the player, then schedules the wake lock release.
     */
    public void stop() {
        System.out.println("stop method called");
        if (mMediaPlayer != null) {
            notificationManager.cancel(1234);
            mMediaPlayer.stop();
            FLAG_PLAYING = false;
            scheduleWakeLockRelease();
        }
    }

    /**
     * progress is in thousandths of the duration: 240000 ms at 250 seeks to 60000 ms; the long
     * product avoids int overflow for long tracks.
     */
    public void seekToProgress(int progress) {
        if (playerPrepared) {
            long duration = mMediaPlayer.getDuration();
            final long position = (duration * progress) / 1000L;
            mMediaPlayer.seekTo((int) position);
        }
    }

    /**
     * 0 when no song is prepared.
     */
    public int getPosition() {
        return !playerPrepared ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public void nextSong() {
        System.out.println("next song called");
        if (songs != null && songs.size() > 0) {
            // Same mode rules as onCompletion, except that the stop branches pause first, as the
            // song is still playing.
            if (((repeatMode.equals("repeatnorm")) && (shuffleMode.equals("shufle"))) || (shuffleMode.equals("random"))) {
                // Picks from 0 to count-1 inclusive; a one-song queue gives 0.
                currentIndex = randInt(0, songCount() - 1);
                playFile(currentIndex, FLAG_PLAYING);
            } else if (repeatMode.equals("repeatcurrent")) {
                playFile(currentIndex, FLAG_PLAYING);
            } else if (repeatMode.equals("repeat")) {
                currentIndex++;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                }
                playFile(currentIndex, FLAG_PLAYING);
            } else if (repeatMode.equals("stopaftrcurrent")) {
                pause();
                stopnotification();
            } else if (repeatMode.equals("repeatnorm")) {
                currentIndex++;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                    pause();
                    stopnotification();
                } else {
                    playFile(currentIndex, FLAG_PLAYING);
                }
            }
        } else {
            System.out.println("song null or empty");
        }
    }

    /**
     * Static entry point to the private savePlaybackState.
     */
    public static void savePlaybackStateFor(MDService service) {
        service.savePlaybackState();
    }

    /**
     * commit writes synchronously the seek and song positions that onStartCommand reads to restore
     * playback.
     */
    private void savePlaybackState() {
        final SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(this).edit();
        editor.putInt("seekposition", getPosition());
        int prevSong = get_currentsong_position();
        if (prevSong != -1)
            editor.putInt("songposition", prevSong);
        editor.commit();
    }

    /**
     * Ignores shuffle and repeat; from index 3 it plays 2, and at index 0 the index drops to -1,
     * is set back to 0 and nothing is played.
     */
    public void prevSong() {

        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = 0;
        } else {
            playFile(currentIndex, FLAG_PLAYING);
        }
    }

    /**
     * Returns an int from min to max inclusive; callers pass songCount()-1 for a non-empty queue,
     * so max is at least 0.
     */
    public static int randInt(int min, int max) {
        if (min == 0 && max == 0) {
            return 0;
        } else {

            // Usually this can be a field rather than a method variable
            Random rand = new Random();

            // nextInt is normally exclusive of the top value,
            // so add 1 to make it inclusive
            int randomNum = rand.nextInt((max - min) + 1) + min;
            if (randomNum > max && randomNum > 1) {
                randomNum--;
            }
            return randomNum;
        }
    }

    /**
     * The first call makes the service foreground with notification 1234, later calls replace it;
     * an exception, such as currentIndex past the queue's end, is printed.
     */
    public void update_notification() {
        try {
            if (!foregroundActive) {
                startForeground(1234, createNotification(songs.get(currentIndex), 0));
                foregroundActive = true;
            } else {
                notificationManager.notify(1234, createNotification(songs.get(currentIndex), 0));
            }
        } catch (Exception es) {
            es.printStackTrace();
        }

    }

    /**
     * On Honeycomb and later the layout gets play, next and close buttons, each a PendingIntent
     * back to this service with an action onStartCommand handles; older layouts show a paused
     * prefix in the title.
     */
    public Notification createNotification(AudioFile ForCurrentSong, int ldrawable) {
        final ComponentName serviceName = new ComponentName(this, MDService.class);

        boolean isPlaying = true;
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            isPlaying = false;
        }
        RemoteViews mrViews;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mrViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        } else {
            mrViews = new RemoteViews(getPackageName(), R.layout.layout_notification4);
        }
        // A 100×100 album image, or the launcher icon when none is found.
        Bitmap art = ForCurrentSong.getBitmapFromAlbumId(this, 100, 100);
        if (art == null) {
            mrViews.setImageViewResource(R.id.notification_image, R.drawable.ic_big_launcher);
        } else {
            mrViews.setImageViewBitmap(R.id.notification_image, art);
        }


        String title = ForCurrentSong.getTitle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mrViews.setImageViewResource(R.id.playbutton, isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
            Intent iplay = new Intent("obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION");
            iplay.setComponent(serviceName);
            // All three use request code 0, but their actions differ, so Android keeps them as
            // separate PendingIntents.
            PendingIntent pausependingIntent = PendingIntent.getService(this, 0, iplay, 0);
            mrViews.setOnClickPendingIntent(R.id.playbutton, pausependingIntent);
            Intent inext = new Intent("obsarix.mp3player.mp3cutter.ringtone.action.NEXT_SONG");
            inext.setComponent(serviceName);
            PendingIntent nextpendingIntent = PendingIntent.getService(this, 0, inext, 0);
            mrViews.setOnClickPendingIntent(R.id.nextbutton, nextpendingIntent);
            Intent iclose = new Intent("obsarix.mp3player.mp3cutter.ringtone.CLOSE_NOTIFICATION");
            iclose.setComponent(serviceName);
            PendingIntent closependingIntent = PendingIntent.getService(this, 0, iclose, 0);
            mrViews.setOnClickPendingIntent(R.id.mClose, closependingIntent);

        } else {
            if (!isPlaying) {
                title = getResources().getString(R.string.paused) + ForCurrentSong.getTitle();
            } else {
                title = ForCurrentSong.getTitle();
            }

        }
        Intent resultIntent = new Intent(this, playbackActivity.class);

        mrViews.setTextViewText(R.id.notification_top_line, title);
        mrViews.setTextViewText(R.id.notification_bottom_line, ForCurrentSong.getArtist());
        // An ongoing notification with the custom view; tapping it opens playbackActivity.
        Notification notification = new Notification();
        notification.contentView = mrViews;
        notification.icon = R.drawable.ic_notification;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.contentIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
        return notification;
    }

    // Removes notification.
    public void clearNotification() {
        // Cancels notification 1234 without leaving the foreground state that foregroundActive
        // tracks.
        notificationManager.cancel(1234);
    }


    /**
     * Returning true marks the error handled, so MediaPlayer does not call onCompletion and the
     * queue does not advance.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("Music", "MediaPlayer error: " + what + " " + extra);
        return true;
    }

    /**
     * The stop branches set FLAG_PLAYING directly instead of calling pause, as the player has
     * already stopped; the other branches pass FLAG_PLAYING, still true, to playFile.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (songs != null && songs.size() > 0) {
            // Shuffle mode "shufle" only applies together with "repeatnorm". "random"
            // applies under any repeat mode. The random pick can land on the song that just
            // finished.
            if (((repeatMode.equals("repeatnorm")) && (shuffleMode.equals("shufle"))) || (shuffleMode.equals("random"))) {
                currentIndex = randInt(0, songCount() - 1);
                playFile(currentIndex, FLAG_PLAYING);
            } else if (repeatMode.equals("repeatcurrent")) {
                playFile(currentIndex, FLAG_PLAYING);
            } else if (repeatMode.equals("repeat")) {
                currentIndex++;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                }
                playFile(currentIndex, FLAG_PLAYING);
            } else if (repeatMode.equals("stopaftrcurrent")) {
                FLAG_PLAYING = false;
                stopnotification();
            } else if (repeatMode.equals("repeatnorm")) {
                currentIndex++;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                    FLAG_PLAYING = false;
                    stopnotification();
                } else {
                    playFile(currentIndex, FLAG_PLAYING);
                }

            }
        }
    }

    /**
     * Returns true for the four message kinds this service posts and false for any other.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Wake lock expiry
                if (wakeLock != null && wakeLock.isHeld())
                    wakeLock.release();
                break;
            case 4:
                // Idle timeout: start fading out
                System.out.println("IDLE_TIMEOUT received");
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    // Starts the fade at step 100; nothing fades if the player is already paused.
                    handler.sendMessage(handler.obtainMessage(7, 100, 0));
                }
                break;
            case 67:
                // Audio focus was lost too long ago to resume
                resumeAfterFocusLoss = false;
                break;
            case 7:
                // One step of the idle fade
                int fade = msg.arg1 - 1;
                float scale;

                if (fade == 0) {
                    // Done fading; idle shutdown
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        // Turning the setting off reaches onSharedPreferenceChanged, which sets
                        // idleTimeoutSeconds to 0 and cancels message 4.
                        getSettings(this).edit().putBoolean("use_idle_timeout",
                                false).commit();
                        pause();
                        stopnotification();
                    }
                    // The last step puts back the full volume so the next play is not silent.
                    scale = currentVolume;
                } else {
                    float newScale = fade / 100f;
                    scale = Math.max(
                            (float) (Math.pow(newScale, 4) * currentVolume),
                            0.01f);
                    handler.sendMessageDelayed(handler.obtainMessage(7, fade, 0), 50);
                }
                if (mMediaPlayer != null)
                    mMediaPlayer.setVolume(scale, scale);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Sends an intent with a parameter bundle.
     *
     * @param name        The send intent action
     * @param parameters  The parameters
     */
    public void broadcastIntent(String name, Bundle parameters) {
        // Puts every entry of parameters on an intent with the given action and broadcasts it.
        Intent intent = new Intent();
        // Load the intent up with the extras bundle
        intent.setAction(name);
        intent.putExtras(parameters);
        sendBroadcast(intent);
    }



    /**
     * null before the first onCreate and after onDestroy.
     */
    public static MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }


    /**
     * Restarts the idle countdown: with 3600 seconds, message 4 is posted 3,600,000 ms later; with
     * 0 only the pending message is cancelled.
     */
    public void userActionTriggered() {
        handler.removeMessages(4);
        if (idleTimeoutSeconds != 0) {
            handler.sendEmptyMessageDelayed(4, idleTimeoutSeconds * 1000);

        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Use filtered values to look for shakes.
        double ax = event.values[0];
        double ay = event.values[1];
        double az = event.values[2];

        // Accelerometer values are in m/s², so a phone at rest reads a magnitude near 9.81.
        double magnitude = Math.sqrt(ax * ax + ay * ay + az * az);
        double delta = magnitude - lastAcceleration;

        lastAcceleration = magnitude;
        // A jump of 9 in one reading gives a filtered value of about 9, above the default 8.0, and
        // runs the action; later readings add 0.9, 0.81 … of it, and falls subtract.
        filteredDelta = filteredDelta * 0.9f + delta;
        if (filteredDelta > shakeThreshold) {
            long now = SystemClock.elapsedRealtime();
            // After a shake fires, further peaks within 1000 ms are ignored.
            if ((now - lastShakeTime) > 1000) {
                lastShakeTime = now;
                performAction(shakeAction);
            }
        }
    }


    /**
     * Accuracy changes do not affect shake detection.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Library, PlayPause, NextSong and PreviousSong do something; the other listed actions are
     * ignored, and any other value throws IllegalArgumentException.
     */
    public void performAction(ButtonAction a) {

        switch (a) {
            case Nothing:
                break;
            case Library:
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case PlayPause:
                togglePlayback();
                break;
            case NextSong:
                nextSong();
                break;
            case PreviousSong:
                prevSong();
                break;
            case NextAlbum:
            case PreviousAlbum:
            case Repeat:
            case Shuffle:
            case EnqueueAlbum:
            case EnqueueArtist:
            case EnqueueGenre:
            case ClearQueue:
            case ToggleControls:
                break;
            default:
                throw new IllegalArgumentException("Invalid action: " + a);
        }
    }

    /**
     * Registered in onCreate for noisy, headset plug and screen on broadcasts.
     */
    private NoisyAndHeadsetReceiver noiseReceiver;

    /**
     * Stays null when getting the service threw SecurityException; onDestroy checks it.
     */
    private TelephonyManager telephonyManager;
    private PhoneCallStateListener callStateListener;



    /**
     * new Handler() binds to the calling thread's Looper, so saveSongs must run on a thread with
     * one; SaveSongsRunnable gets the Gson and editor 200 ms later.
     */
    public void saveSongs() {
        common_class.refreshPlaybackactiviy = true; // the player rereads the queue's length
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        final Gson gson = new Gson();
        new Handler().postDelayed(new SaveSongsRunnable(this, gson, editor), 200);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences p, String key) {
        // Reads through the cached settings instead of p; both are the default preferences.
        final SharedPreferences settings = getSettings(this);

        if ("headset_pause".equals(key)) {
            headsetPause = settings.getBoolean("headset_pause", true);
        } else if ("scrobble".equals(key)) {
            scrobbleEnabled = settings.getBoolean("scrobble", false);

        } else if ("volume_int".equals(key)) {
            // Same cubic scale as onCreate, then applied at once.
            double scaledVolume = settings.getInt(key, 100) / 100.0;
            volumeScale = (float) Math.pow(scaledVolume, 3);
            applyVolume();

        } else if ("media_button".equals(key)) {
            ExternalbuttonReceiver.reloadPreference(this);
        } else if ("use_idle_timeout".equals(key) || "idle_timeout".equals(key)) {
            // Counts as a user action, so the new timeout starts counting now.
            idleTimeoutSeconds = settings.getBoolean("use_idle_timeout", false) ? settings.getInt("idle_timeout", 3600) : 0;
            // Changing the idle timeout counts as a user action
            userActionTriggered();
        } else if ("headset_only".equals(key)) {
            headsetOnly = settings.getBoolean(key, false);
            // Currently, no wired headset is attached, so we pause (if playing).
            boolean headsetPaused = !(audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() ||
                    audioManager.isBluetoothScoOn());
            if (headsetPaused && headsetOnly && mMediaPlayer.isPlaying()) {
                pause();
                update_notification();
                sendBroadcast(new Intent().setAction("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
            }
        } else if ("stock_broadcast".equals(key)) {
            stockBroadcastEnabled = settings.getBoolean(key, false);
        } else if ("headset_play".equals(key)) {

        } else if ("enable_shake".equals(key) || "shake_action".equals(key)) {
            // setupSensor then registers or unregisters the accelerometer to match the new action.
            shakeAction = settings.getBoolean("enable_shake", false) ?
                    ButtonAction.fromSettings(settings, "shake_action", ButtonAction.NextSong) :
                    ButtonAction.Nothing;
            System.out.println("shake action is " + settings.getString("shake_action", "next action"));
            System.out.println(ButtonAction.fromSettings(settings, "shake_action", ButtonAction.NextSong).toString());
            setupSensor();
        } else if ("shake_threshold".equals(key)) {
            // Example: a setting of 120 gives a threshold of 12.0.
            shakeThreshold = settings.getInt("shake_threshold", 80) / 10f;
        } else if ("shufleAction".equals(key)) {
            shuffleMode = settings.getString(key, "shuflenorm");
            System.out.println("shufleact" + shuffleMode);
        } else if ("repeatAction".equals(key)) {
            repeatMode = settings.getString(key, "repeatnorm");
        }

    }


    @Override
    public void onDestroy() {
        // The queue is emptied, so the next onStartCommand restores it from the saved JSON.
        songs.clear();
        // Cleared first, so get no longer returns this instance while it is being torn down.
        sInstance = null;
        // Skips saving playback state, unlike stopnotification.
        stopnotificationfordestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (equalizer != null) {
            equalizer.destroyeq();
        }
        if (bassBoost != null) {
            bassBoost.destroybassboost();
        }
        ExternalbuttonReceiver.unregisterMediaButton(this);
        getSettings(this).unregisterOnSharedPreferenceChangeListener(this);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }
        try {
            unregisterReceiver(noiseReceiver);
        } catch (IllegalArgumentException ignored) {

        }
        // The listener is removed only if shake is enabled. With shake off, setupSensor has
        // already unregistered it.
        if (sensorManager != null && shakeAction != ButtonAction.Nothing) {
            sensorManager.unregisterListener(this);
            issensorsetup = false;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Static entry point to the private setupSensor.
     */
    public static void setupSensorFor(MDService service) {
        service.setupSensor();
    }

    /**
     * Registers for the accelerometer when a shake action is set and unregisters when it is
     * Nothing; play calls it again after pause removed the listener.
     */
    private void setupSensor() {
        System.out.println("setupSensor() called ");
        if (shakeAction == ButtonAction.Nothing) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                issensorsetup = false;
            }
        } else {
            if (sensorManager == null && !issensorsetup)
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // SENSOR_DELAY_UI asks for readings at the rate used for user interface updates.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            issensorsetup = true;
            System.out.println("mSensorManager setup");
        }
    }

    /**
     * null below Gingerbread or when the equalizer failed to be created.
     */
    public supportEqualizer getEqualizer() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && equalizer != null ? equalizer : null;
    }

    /**
     * null below Gingerbread or when the bass boost failed to be created.
     */
    public supportBassboost getBassboost() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && bassBoost != null ? bassBoost : null;
    }

}
