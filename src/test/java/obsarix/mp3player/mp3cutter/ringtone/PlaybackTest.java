/*
 * Robolectric tests of MDService and what drives it: the player screen, its more menu, the
 * notification, media buttons, call state, audio focus, headset and noisy events, shake, idle
 * timeout and the open-with player. Each test starts from reset, which clears the static settings
 * cache and flags and reloads the four fixture songs. playing starts the service with a null
 * action, fills its queue from the media store in title order and plays index 0, so Amber Road is
 * current. player() builds playbackActivity from the notification's content intent, and time is
 * advanced only through elapse on the main looper, which makes song endings, fades and timeouts
 * come out the same each run.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.extras.supportIcs;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;
import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.AudioEditor;

/** MDService, the player screen, the notification, media buttons and system events. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    // The fixtures by title: Amber Road (4.1 s), Morning Tide, Quiet Hours, Zebra Walk.
    static final String TOGGLE = "obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION";
    /**
     * The application context; services, broadcasts and settings all go through it.
     */
    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
    }

    /** The app caches its settings and call state in statics; each test starts from a new app. */
    static void reset() {
        // Clearing the cached settings makes getSettings read the preferences again; without it
        // one test's repeat or shuffle mode would carry into the next.
        ReflectionHelpers.setStaticField(MDService.class, "prefs", null);
        ExternalbuttonReceiver.setInCall(false);
        MDService.issensorsetup = false;
        common_class.showedrating = false;
        playbackActivity.setQuickActionPopup(null); // cleared by onDestroy, which no test runs
        Host.install();
        Host.loadFolder(Host.fixtures());
    }

    /**
     * Builds the queue straight from the media store sorted by title, so index 0 is Amber Road and
     * 3 is Zebra Walk; the constructor takes the columns in projection order.
     */
    static ArrayList<AudioFile> library(Context c) {
        ArrayList<AudioFile> list = new ArrayList<>();
        Cursor k = c.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist",
                "album", "album_id", "track", "title", "duration", "_data", "year"}, null, null, "title");
        while (k.moveToNext())
            list.add(new AudioFile(k.getLong(0), k.getString(1), k.getString(2), k.getLong(3), k.getInt(4),
                    k.getString(5), k.getLong(6), k.getString(7), k.getInt(8)));
        k.close();
        return list;
    }

    /** Starts the service, queues the library and plays its first song, as a tap on a track does. */
    static MDService playing(Context c) {
        // A null action starts the service without a command, after which sInstance is the running
        // service.
        send(c, null);
        MDService s = MDService.sInstance;
        s.setAllSongs(library(c));
        s.playFile(0, true);
        Host.idle();
        return s;
    }

    static void send(Context c, String action) {
        // Each start is followed by Host.idle so the command has been handled before the caller
        // asserts.
        c.startService(new Intent(action).setClass(c, MDService.class));
        Host.idle();
    }

    /** Shows RemoteViews as the system UI or a launcher does: a tap sends the view's PendingIntent. */
    static View render(Context c, RemoteViews views) {
        // The interaction handler sends the tapped view's PendingIntent; a cancelled intent fails
        // the test instead of being dropped.
        return views.apply(c, new FrameLayout(c), (v, intent, response) -> {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            return true;
        });
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    Notification notification() {
        // The notification posted under id 1234; null once it has been cancelled, which the close
        // and idle-timeout checks rely on.
        return shadowOf(ctx.getSystemService(NotificationManager.class)).getNotification(1234);
    }

    playbackActivity player() {
        // The player is opened with the intent the notification would fire, so it is reached as
        // from a tap on the notification.
        Intent open = shadowOf(notification().contentIntent).getSavedIntent();
        return Robolectric.buildActivity(playbackActivity.class, open).setup().get();
    }

    static int shownRes(View v) {
        // Resource id the ImageView's drawable was made from; the view must be an ImageView.
        return shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playerScreenShowsTheSongAndDrivesTheService() {
        MDService s = playing(ctx);
        playbackActivity a = player();
        assertEquals("Amber Road", text(a, R.id.title));
        assertEquals("Dust and Echo", text(a, R.id.Album));
        assertEquals("Felix Stone", text(a, R.id.Artist));
        // Position "1/4" is one-based: index 0 of a four-song queue.
        assertEquals("1/4", text(a, R.id.txt_song_position));
        // Amber Road's 4.1 s shows as whole seconds.
        assertEquals("00:04", text(a, R.id.totalTime));
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());

        a.findViewById(R.id.next).performClick();
        Host.idle();
        assertEquals("Morning Tide", text(a, R.id.title));
        assertEquals("2/4", text(a, R.id.txt_song_position));
        assertEquals(1, pager.getCurrentItem());
        a.findViewById(R.id.player_prev).performClick();
        Host.idle();
        assertEquals(0, s.get_currentsong_position());

        pager.setCurrentItem(3); // a swipe to the last cover plays that song
        Host.idle();
        assertEquals("Zebra Walk", s.get_currentsong().getTitle());
        assertTrue(s.isPlaying());
        assertFalse(leftOpen(unnamed.AlbumArtLoader.class)); // Zebra Walk's cover was read

        a.findViewById(R.id.play).performClick();
        assertFalse(s.isPlaying());
        assertEquals(R.drawable.play_button, shownRes(a.findViewById(R.id.play)));
        send(ctx, TOGGLE);
        assertEquals(R.drawable.pause_default, shownRes(a.findViewById(R.id.play)));

        SeekBar bar = (SeekBar) a.findViewById(R.id.progressBar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        Host.idle();
        // Progress 500 is half of a 1000-step bar: 0.5 × 3088 ms ≈ 1544, within 50 ms.
        assertEquals(1544, s.getPosition(), 50); // half of Zebra Walk's 3.09 s
        assertEquals("00:01", text(a, R.id.elapsedTime));

        View controls = a.findViewById(R.id.playview_tabcontainer);
        // Tapping the cover page hides the control bar.
        pager.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());

        a.findViewById(R.id.playlist).performClick();
        assertEquals(playlistReorder.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.eq).performClick();
        assertEquals(obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.headerTitle).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Going back to MainActivity from the header also finishes the player.
        assertTrue(a.isFinishing());
    }

    /** Whether a file that a class opened is still open (closed ones leave no trace). */
    static boolean leftOpen(Class<?> opener) {
        // A file still open leaves a close-guard error whose stack trace names the class that
        // opened it; the first such frame answers yes.
        for (Throwable open : org.robolectric.shadows.ShadowCloseGuard.getErrors())
            for (StackTraceElement e : open.getStackTrace())
                if (e.getClassName().equals(opener.getName())) return true;
        return false;
    }

    static void elapse(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets the current song play to its end. */
    static void finishSong() {
        // Moves the clock 10 ms past the remaining time of the current song, so its completion
        // runs once.
        elapse(MDService.mMediaPlayer.getDuration() - MDService.mMediaPlayer.getCurrentPosition() + 10);
        Host.idle();
    }

    @Test
    public void repeatAndShuffleCycleAndDecideTheEndOfASong() {
        MDService s = playing(ctx);
        playbackActivity a = player();
        View repeat = a.findViewById(R.id.player_repeat), shuffle = a.findViewById(R.id.player_shfl);
        assertEquals(R.drawable.ic_ab_playback_repeat_grey600_24dp, shownRes(repeat));
        // From the starting mode, which shows the grey repeat icon, four taps go through repeat,
        // repeatcurrent, stopaftrcurrent and back to repeatnorm.
        String[] repeats = {"repeat", "repeatcurrent", "stopaftrcurrent", "repeatnorm"};
        for (String mode : repeats) {
            repeat.performClick();
            assertEquals(mode, MDService.getSettings(ctx).getString("repeatAction", null));
        }
        shuffle.performClick();
        // Two taps land on "random", shown by the white random icon.
        shuffle.performClick();
        assertEquals("random", MDService.getSettings(ctx).getString("shufleAction", null));
        assertEquals(R.drawable.ic_ab_playback_randomplay_white_24dp, shownRes(shuffle));

        // Random plays on whatever the repeat mode, even "stop after current".
        repeat.performClick(); repeat.performClick(); repeat.performClick();
        finishSong();
        assertTrue(MDService.FLAG_PLAYING);
        // This tap moves off random, so the cases below use the repeat mode alone.
        shuffle.performClick();

        s.playFile(1, true);
        Host.idle();
        finishSong(); // stop after current
        assertFalse(MDService.FLAG_PLAYING);
        assertEquals(1, s.get_currentsong_position());
        s.playFile(1, true);
        Host.idle();
        a.findViewById(R.id.next).performClick(); // next stops here too
        assertFalse(s.isPlaying() || MDService.FLAG_PLAYING);

        // stopaftrcurrent → repeatnorm.
        repeat.performClick(); // normal: on to the next song, and at the end of the queue stop at the first
        s.playFile(2, true);
        Host.idle();
        finishSong();
        assertEquals(3, s.get_currentsong_position());
        assertTrue(MDService.FLAG_PLAYING);
        finishSong();
        // After the last song the queue goes back to index 0 but stays stopped.
        assertEquals(0, s.get_currentsong_position());
        assertFalse(MDService.FLAG_PLAYING);
        s.playFile(3, true);
        Host.idle();
        a.findViewById(R.id.next).performClick(); // and so does next on the last song
        assertEquals(0, s.get_currentsong_position());
        assertFalse(s.isPlaying() || MDService.FLAG_PLAYING);

        // repeatnorm → repeat.
        repeat.performClick(); // all: the end of the queue starts it again
        s.playFile(3, true);
        Host.idle();
        finishSong();
        assertEquals(0, s.get_currentsong_position());
        assertTrue(MDService.FLAG_PLAYING);
        // repeat → repeatcurrent: the song that ends starts again at the same index.
        repeat.performClick(); // current
        finishSong();
        assertEquals(0, s.get_currentsong_position());
        assertTrue(MDService.FLAG_PLAYING);
    }

    ViewGroup moreMenu(playbackActivity a) {
        a.findViewById(R.id.options).performClick();
        // Rows of the more menu are the children of R.id.tracks in the newest popup window.
        return (ViewGroup) shadowOf((android.app.Application) ctx).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
    }

    void pick(playbackActivity a, int title) {
        ViewGroup rows = moreMenu(a);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (text(rows.getChildAt(i), R.id.tv_title).equals(a.getString(title))) rows.getChildAt(i).performClick();
        Host.idle();
    }

    @Test
    public void moreMenuActsOnTheCurrentSong() {
        MDService s = playing(ctx);
        playbackActivity a = player();
        String path = s.get_currentsong().getData();
        // The menu holds 8 rows.
        assertEquals(8, moreMenu(a).getChildCount());

        pick(a, R.string.cut);
        Intent cut = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioEditor.class.getName(), cut.getComponent().getClassName());
        assertEquals(path, cut.getStringExtra("url"));
        // Opening the editor pauses playback.
        assertFalse(s.isPlaying());

        pick(a, R.string.edit_tags);
        Intent tags = shadowOf(a).getNextStartedActivity();
        assertEquals(tageditactivity.class.getName(), tags.getComponent().getClassName());
        assertEquals("Amber Road", tags.getStringExtra("title"));

        pick(a, R.string.chag_albm_art);
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());

        pick(a, R.string.sendvia);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        pick(a, R.string.settings);
        assertEquals(SettingsFragment.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        pick(a, R.string.add_to_playlist);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pick(a, R.string.set_as_ring);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(a.getString(R.string.setresult), ShadowToast.getTextOfLatestToast());
        assertEquals(path, common_class.getRealPathFromURI(ctx,
                RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE)));

        pick(a, R.string.delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(new File(path).exists());
        // The deleted song also leaves the queue: four songs become three.
        assertEquals(3, s.songCount());
    }

    @Test
    public void queueIsSavedAndComesBackWithTheService() {
        send(ctx, null);
        // Started with nothing queued, the service shows the notification_empty toast.
        assertEquals(ctx.getString(R.string.notification_empty), ShadowToast.getTextOfLatestToast());
        MDService s = playing(ctx);
        s.playFile(2, true);
        Host.idle();
        // Progress 500 places Quiet Hours at half its length, about 1296 ms.
        s.seekToProgress(500);
        Host.idle();
        send(ctx, TOGGLE); // pause saves the place
        elapse(300);
        ctx.stopService(new Intent(ctx, MDService.class));
        MDService.getSettings(ctx).edit().putBoolean("headset_only", true).commit(); // the stopped service ignores it

        // A toggle sent to the stopped service brings back the saved queue, song and place, and
        // plays.
        send(ctx, TOGGLE);
        MDService back = MDService.sInstance;
        assertEquals(4, back.songCount());
        assertEquals("Quiet Hours", back.get_currentsong().getTitle());
        assertTrue(back.isPlaying());
        assertEquals(1296, back.getPosition(), 50);
        // Removing index 0 shifts the queue, yet the current song stays Quiet Hours.
        back.remove_song_bypos(0); // a song before the current one leaves the queue
        assertEquals("Quiet Hours", back.get_currentsong().getTitle());
    }

    @Test
    public void wakeLockGoesAMinuteAfterThePauseThatFollowsAResume() {
        MDService s = playing(ctx);
        // Pause, resume, pause: the lock is checked after the last pause.
        send(ctx, TOGGLE);
        send(ctx, TOGGLE);
        send(ctx, TOGGLE);
        // 61000 ms is just over a minute after that pause.
        elapse(61000);
        assertFalse(((android.os.PowerManager.WakeLock) ReflectionHelpers.getField(s, "wakeLock")).isHeld());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsReachTheService() {
        MDService s = playing(ctx);
        Intent open = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(playbackActivity.class.getName(), open.getComponent().getClassName());
        // The notification's RemoteViews are inflated so their buttons can be tapped.
        View n = render(ctx, notification().contentView);
        assertEquals("Amber Road", text(n, R.id.notification_top_line));
        assertEquals("Felix Stone", text(n, R.id.notification_bottom_line));
        assertEquals(R.drawable.ic_pause, shownRes(n.findViewById(R.id.playbutton)));

        n.findViewById(R.id.nextbutton).performClick();
        Host.idle();
        assertEquals("Morning Tide", s.get_currentsong().getTitle());
        // Rendered again because the notification was replaced when the song changed.
        n = render(ctx, notification().contentView);
        n.findViewById(R.id.playbutton).performClick();
        Host.idle();
        assertFalse(s.isPlaying());
        assertEquals(R.drawable.ic_play, shownRes(render(ctx, notification().contentView).findViewById(R.id.playbutton)));
        n.findViewById(R.id.mClose).performClick();
        Host.idle();
        // Close removes the notification.
        assertNull(notification());
    }

    static void press(Context c, int key) {
        // Each press sends ACTION_DOWN then ACTION_UP to the receiver; the test expects one step
        // per press, so only one of the pair may act.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(c, ExternalbuttonReceiver.class)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
        Host.idle();
    }

    @Test
    public void mediaButtonsActOncePerPressAndNotDuringACall() {
        MDService s = playing(ctx);
        press(ctx, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, s.get_currentsong_position());
        press(ctx, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(0, s.get_currentsong_position());
        // The headset hook toggles like play/pause.
        press(ctx, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(s.isPlaying());
        press(ctx, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(s.isPlaying());

        playbackActivity a = player();
        // The player screen passes media keys on as well: a down-and-up pair moves one song.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
        Host.idle();
        assertEquals(1, s.get_currentsong_position());

        // A ringing call pauses, play/pause is ignored during the call, and the return to idle
        // resumes.
        shadowOf(ctx.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Host.idle();
        assertFalse(s.isPlaying());
        press(ctx, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(s.isPlaying());
        shadowOf(ctx.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Host.idle();
        assertTrue(s.isPlaying()); // the end of the call resumes

        // With media_button off, presses change nothing: the position stays 1.
        MDService.getSettings(ctx).edit().putBoolean("media_button", false).commit();
        press(ctx, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, s.get_currentsong_position());
    }

    @Test
    public void systemEventsPauseAndResume() {
        MDService s = playing(ctx);
        send(ctx, TOGGLE);
        send(ctx, TOGGLE); // play asks for the focus
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(ctx.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // A transient loss pauses, and regaining focus resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(s.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(s.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        elapse(6000); // too long ago to resume
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(s.isPlaying());

        s.playFile(0, true);
        Host.idle();
        ctx.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Host.idle();
        assertFalse(s.isPlaying());
        s.playFile(0, true);
        Host.idle();
        // A headset plug event with state 1 also stops playback here.
        ctx.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.idle();
        assertFalse(s.isPlaying());

        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(ctx.getSystemService(SensorManager.class)).addSensor(accelerometer);
        // Shake is set to skip to the next song and stock_broadcast to send play state broadcasts;
        // both are read from settings at event time.
        MDService.getSettings(ctx).edit().putBoolean("enable_shake", true).putString("shake_action", "NextSong")
                .putBoolean("stock_broadcast", true).commit();
        s.playFile(0, true);
        Host.idle();
        shadowOf(ctx.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 0}).build());
        Host.idle();
        assertEquals(1, s.get_currentsong_position());
        Intent state = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.android.music.playstatechanged".equals(i.getAction())) state = i;
        // The newest playstatechanged broadcast names the new song.
        assertEquals("Morning Tide", state.getStringExtra("track"));
        Object remote = ReflectionHelpers.getStaticField(supportIcs.class, "remoteControlClient");
        android.os.Bundle lockScreen = ReflectionHelpers.getField(remote, "mMetadata");
        // The lock-screen metadata is read from the remote control client's bundle under the title
        // key.
        assertEquals("Morning Tide", lockScreen.getString(String.valueOf(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE)));

        MDService.getSettings(ctx).edit().putString("repeatAction", "repeatcurrent").putBoolean("use_idle_timeout", true)
                .putInt("idle_timeout", 1).commit();
        elapse(6100); // 1 s, then a 5 s fade
        assertFalse(s.isPlaying());
        assertNull(notification());
    }

    playbackActivity back(playbackActivity a) {
        // Only ACTION_DOWN is sent; that is enough for the player to act on back.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return a;
    }

    @Test
    public void ratingPromptOnBackFromThePlayer() {
        playing(ctx);
        ShadowDialog.reset();
        assertTrue(back(player()).isFinishing()); // the first time, no prompt
        // With no active network the prompt is not shown.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(back(player()).isFinishing()); // offline, no prompt
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        // The third back, now online, shows the rating dialog.
        playbackActivity a = back(player());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.apprate_txt_rate).performClick();
        // Rate opens the store page for this app's package.
        assertEquals("market://details?id=" + ctx.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        ShadowDialog.reset();
        assertTrue(back(player()).isFinishing()); // rated: never again
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openWithPlaysTheFileAndItsBarMovesAfterResume() {
        Activity a = openWith();
        assertEquals("three", text(a, R.id.txt_song_name));
        SeekBar bar = (SeekBar) a.findViewById(R.id.popup_progressBar);
        elapse(2500);
        // The bar counts whole seconds of a 4-second song: 1 s gives 25, 3 s gives 75.
        assertEquals(25, bar.getProgress()); // whole seconds: 1 of 4, at the tick of 2.1 s
        a.findViewById(R.id.play).performClick();
        elapse(2000);
        // Paused, the bar stays where it was.
        assertEquals(25, bar.getProgress());
        a.findViewById(R.id.play).performClick();
        elapse(1000);
        assertEquals(75, bar.getProgress());
        a.findViewById(R.id.btn_popup_stop).performClick();
        // Stop releases the player and finishes the screen.
        assertNull(playerOpenWith.getPlayer((playerOpenWith) a));
        assertTrue(a.isFinishing());
    }

    Activity openWith() {
        File song = new File(Host.fixtures(), "three.mp3");
        Activity a = Robolectric.buildActivity(playerOpenWith.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(song))).setup().get();
        Host.idle();
        return a;
    }

    @Test
    public void openWithoutAFileOpensAndClosingLetsGoOfTheCallState() {
        // Opened without a file, the screen still runs through to destroy, which stops its
        // call-state listening.
        Robolectric.buildActivity(playerOpenWith.class, new Intent(Intent.ACTION_VIEW)).setup().pause().stop().destroy();
        assertEquals(android.telephony.PhoneStateListener.LISTEN_NONE,
                shadowOf(ctx.getSystemService(TelephonyManager.class)).getEventFlags());
    }

    @Test
    public void openWithBarMovesAfterACall() {
        SeekBar bar = (SeekBar) openWith().findViewById(R.id.popup_progressBar);
        TelephonyManager phone = ctx.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        elapse(2000);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        elapse(2100);
        assertEquals(50, bar.getProgress()); // 2 of 4 whole seconds played
    }
}
