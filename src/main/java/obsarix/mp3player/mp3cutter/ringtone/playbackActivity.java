/*
 * Drives the full-screen player on top of the MDService singleton. onCreate wires the buttons, the
 * seek bar and an album-art ViewPager, starts the song given by the "position" extra, and queues
 * UI message 10; its handler refreshes the seek bar and elapsed time and reschedules itself about
 * once a second while playing. Swiping the pager plays that queue index. PlaybackStateReceiver,
 * registered in onResume and removed in onPause, moves the pager and play icon when the service
 * broadcasts play, pause or song changes. Pressing back may show a rating dialog before finishing.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.QuickActionPopup;

import unnamed.OpenMainClickListener;
import unnamed.PlaybackRefreshRunnable;
import unnamed.RateMarketClickListener;
import unnamed.RatingDismissClickListener;
import unnamed.DontShowAgainClickListener;
import unnamed.ArtworkSaveTask;
import unnamed.RepeatModeClickListener;
import unnamed.ShuffleModeClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.NextSongClickListener;
import unnamed.PreviousSongClickListener;
import unnamed.MoreMenuClickListener;
import unnamed.OpenPlaylistListener;
import unnamed.OpenEqualizerListener;
import unnamed.AlbumArtDrawable;
import unnamed.AlbumArtLoader;
import unnamed.AlbumPagerAdapter;

public class playbackActivity extends Activity implements Handler.Callback, ViewPager.OnPageChangeListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Views are static so the static helpers and the nested receiver can reach them without an
     * instance; each onCreate overwrites them with the newest activity's views.
     */
    private static ImageButton playButton;
    private static TextView titleView;
    private static TextView albumView;
    private static TextView artistView;
    private static ImageButton shuffleButton;
    private static ImageButton repeatButton;
    private static ImageButton nextButton;
    private static ImageButton previousButton;
    private static QuickActionPopup quickActionPopup;
    /**
     * Size of the service queue as last read; it starts at 1 and is refreshed by updateSongInfo
     * and onResume.
     */
    private static int songCount = 1;
    /**
     * Queue index this screen opened on, taken from the launching intent or from the service.
     */
    private static int currentPosition = 0;
    private static final Object[] emptyArray = new Object[0];
    private ImageView optionsButton;
    /**
     * Created on the main thread with this activity as callback, so message 10 runs updateProgress
     * on the UI thread.
     */
    protected final Handler mUiHandler = new Handler(this);
    /**
     * Handler on a lowest-priority HandlerThread made in onCreate; it dispatches to the same
     * handleMessage, and its looper is quit in onDestroy.
     */
    protected Handler mHandler;
    protected Looper mLooper;
    /**
     * True between onPause and onResume; updateProgress does nothing while it is set, which also
     * stops its self-rescheduling.
     */
    private Boolean paused = false;
    private ViewPager pager;
    private SeekBar progressBar;
    private TextView durationView;
    private TextView elapsedView;
    /**
     * Request code for the image-pick result checked in onActivityResult.
     */
    private static int pickRequestCode = 17;
    private AudioFile currentFile;
    private SharedPreferences prefs;
    /**
     * Current song length in milliseconds, kept by displayDuration for the seek bar math.
     */
    private long durationMillis;
    private final StringBuilder timeBuilder = new StringBuilder();
    /**
     * True while the user drags the seek bar, so updateProgress leaves the thumb alone.
     */
    private boolean seeking = false;
    private static PlaybackStateReceiver receiver;
    /**
     * Most recent album-art load; it is cancelled in onDestroy and on back if still running.
     */
    private static AlbumArtLoader albumArtTask;
    private TextView headerView;

    /**
     * Static accessors let helper classes that are given this activity read and change its private
     * state.
     */
    public static Boolean isPaused(playbackActivity context) {
        return context.paused;
    }

    public static ImageButton getPlayButton() {
        return playButton;
    }

    public static TextView getTitleView() {
        return titleView;
    }

    public static int getSongCount() {
        return songCount;
    }

    public static void setSongCount(int count) {
        songCount = count;
    }

    public static ViewPager getPager(playbackActivity context) {
        return context.pager;
    }

    public static int getPickRequestCode() {
        return pickRequestCode;
    }

    public static void setCurrentFile(playbackActivity context, AudioFile currentFile) {
        context.currentFile = currentFile;
    }

    public static AudioFile getCurrentFile(playbackActivity context) {
        return context.currentFile;
    }

    public static SharedPreferences getPrefs(playbackActivity context) {
        return context.prefs;
    }

    public static void setQuickActionPopup(QuickActionPopup popup) {
        quickActionPopup = popup;
    }

    public static QuickActionPopup getQuickActionPopup() {
        return quickActionPopup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            setTheme(android.R.style.Theme_Holo_NoActionBar);
        setContentView(R.layout.activity_player);
        headerView = (TextView) findViewById(R.id.headerTitle);
        headerView.setOnClickListener(new OpenMainClickListener(this));
        MDService.get(this);
        repeatButton = (ImageButton) findViewById(R.id.player_repeat);
        shuffleButton = (ImageButton) findViewById(R.id.player_shfl);
        repeatButton.setOnClickListener(new RepeatModeClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleModeClickListener(this));
        elapsedView = (TextView) findViewById(R.id.elapsedTime);
        durationView = (TextView) findViewById(R.id.totalTime);
        progressBar = (SeekBar) findViewById(R.id.progressBar);
        // The seek bar works in thousandths of the song, so 500 is the middle whatever the length.
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(this);
        displayDuration(0);
        titleView = (TextView) findViewById(R.id.title);
        albumView = (TextView) findViewById(R.id.Album);
        artistView = (TextView) findViewById(R.id.Artist);
        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        nextButton = (ImageButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new NextSongClickListener(this));
        previousButton = (ImageButton) findViewById(R.id.player_prev);
        previousButton.setOnClickListener(new PreviousSongClickListener(this));
        try {
            // A launch with a "position" extra starts that queue index. Without extras getExtras()
            // returns null, the NullPointerException lands in the catch, and the screen follows
            // the service's current song if a service exists.
            currentPosition = getIntent().getExtras().getInt("position");
            MDService.get(this).playFile(currentPosition, true);
        } catch (Exception e) {
            if (MDService.hasInstance())
                currentPosition = MDService.get(this).get_currentsong_position();
        }
        updateSongInfo();
        if(pager != null)
        {
        	pager = null;
        }
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps one album page on each side of the visible one.
        pager.setOffscreenPageLimit(1);
        AlbumPagerAdapter adapter = new AlbumPagerAdapter(this, (byte) 0);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(this);
        
        // Any queued tick is removed before sending, so only one update loop runs.
        mUiHandler.removeMessages(10);
        mUiHandler.sendEmptyMessage(10);
        optionsButton = (ImageView) findViewById(R.id.options);
        optionsButton.setOnClickListener(new MoreMenuClickListener(this));
        ImageView openPlaylist = (ImageView) findViewById(R.id.playlist);
        openPlaylist.setOnClickListener(new OpenPlaylistListener(this));
        ImageView openEq = (ImageView) findViewById(R.id.eq);
        // The equalizer button is hidden on API 10 and lower.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD) openEq.setVisibility(View.GONE);
        openEq.setOnClickListener(new OpenEqualizerListener(this));
        HandlerThread thread = new HandlerThread(this.getClass().getName(), Process.THREAD_PRIORITY_LOWEST);
        thread.start();
        mLooper = thread.getLooper();
        mHandler = new Handler(mLooper, this);
    }

    /**
     * Shows the icon for a mode's current value. Each value matches only one branch, so onStart
     * calls it once with the repeat value and once with the shuffle value; an unknown string
     * changes nothing.
     */
    private static void updateRepeatShuffleIcon(String action) {
        if (action.equals("repeatnorm")) {
            repeatButton.setImageResource(R.drawable.ic_ab_playback_repeat_grey600_24dp);
        } else if (action.equals("repeat")) {
            repeatButton.setImageResource(R.drawable.ic_ab_playback_repeat_white_24dp);
        } else if (action.equals("repeatcurrent")) {
            repeatButton.setImageResource(R.drawable.ic_ab_playback_repeat_one_white_24dp);
        } else if (action.equals("stopaftrcurrent")) {
            repeatButton.setImageResource(R.drawable.stop_after_this_track_24dp);
        } else if (action.equals("shuflenorm")) {
            shuffleButton.setImageResource(R.drawable.ic_ab_playback_shuffle_grey600_24dp);
        } else if (action.equals("shufle")) {
            shuffleButton.setImageResource(R.drawable.ic_ab_playback_shuffle_white_24dp);
        } else if (action.equals("random")) {
            shuffleButton.setImageResource(R.drawable.ic_ab_playback_randomplay_white_24dp);
        }
    }

    /**
     * Advances the mode named by action to its next value, saves it and shows that value's icon.
     * Repeat cycles repeatnorm, repeat, repeatcurrent, stopaftrcurrent and back; shuffle cycles
     * shuflenorm, shufle, random and back. For example, passing "repeat" stores "repeatcurrent"
     * and shows the repeat-one icon. commit() writes synchronously, so the printouts below read
     * the new values.
     */
    public static void cycleRepeatShuffle(playbackActivity context, String action) {
        if (action.equals("repeatnorm")) {
            context.prefs.edit().putString("repeatAction", "repeat").commit();
            repeatButton.setImageResource(R.drawable.ic_ab_playback_repeat_white_24dp);
        } else if (action.equals("repeat")) {
            context.prefs.edit().putString("repeatAction", "repeatcurrent").commit();
            repeatButton.setImageResource(R.drawable.ic_ab_playback_repeat_one_white_24dp);
        } else if (action.equals("repeatcurrent")) {
            context.prefs.edit().putString("repeatAction", "stopaftrcurrent").commit();
            repeatButton.setImageResource(R.drawable.stop_after_this_track_24dp);
        } else if (action.equals("stopaftrcurrent")) {
            context.prefs.edit().putString("repeatAction", "repeatnorm").commit();
            repeatButton.setImageResource(R.drawable.ic_ab_playback_repeat_grey600_24dp);
        } else if (action.equals("shuflenorm")) {
            context.prefs.edit().putString("shufleAction", "shufle").commit();
            shuffleButton.setImageResource(R.drawable.ic_ab_playback_shuffle_white_24dp);
        } else if (action.equals("shufle")) {
            context.prefs.edit().putString("shufleAction", "random").commit();
            shuffleButton.setImageResource(R.drawable.ic_ab_playback_randomplay_white_24dp);
        } else if (action.equals("random")) {
            context.prefs.edit().putString("shufleAction", "shuflenorm").commit();
            shuffleButton.setImageResource(R.drawable.ic_ab_playback_shuffle_grey600_24dp);
        }
        System.out.println("shuffle action is " + context.prefs.getString("shufleAction", "shuflenorm"));
        System.out.println("repeat action is " + context.prefs.getString("repeatAction", "repeatnorm"));
    }

    /**
     * Copies the service's current song into the title, album, artist, duration and position
     * views; with no current song nothing changes. The position is shown one-based, so index 4 in
     * a 10-song queue reads "5/10".
     */
    public void updateSongInfo() {
        MDService mp3player = MDService.get(this);
        AudioFile currentSong = mp3player.get_currentsong();
        if (currentSong != null) {
            songCount = mp3player.songCount();
            titleView.setText(currentSong.getTitle());
            titleView.setSelected(true);
            albumView.setText(currentSong.getAlbum());
            artistView.setText(currentSong.getArtist());
            displayDuration(mp3player.get_currentsong().getDuration());
            TextView songPosition = (TextView) findViewById(R.id.txt_song_position);
            songPosition.setText(String.valueOf(mp3player.get_currentsong_position() + 1) + "/" + String.valueOf(songCount));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service is started here if no instance exists yet.
        if (!MDService.hasInstance()) {
            startService(new Intent(this, MDService.class));
        }
        // prefs is assigned here, so cycleRepeatShuffle and getPrefs rely on onStart having run.
        prefs = MDService.getSettings(this);
        updateRepeatShuffleIcon(prefs.getString("repeatAction", "repeatnorm"));
        updateRepeatShuffleIcon(prefs.getString("shufleAction", "shuflenorm"));
        System.out.println(prefs.getString("repeatAction", "repeatnorm"));
        System.out.println(prefs.getString("shufleAction", "shuflenorm"));

        Window window = this.getWindow();
        // When the setting is on, the window asks the system to dismiss the keyguard while it is
        // shown; otherwise the flag is cleared, so a changed setting applies on the next start.
        if (prefs.getBoolean("disable_lockscreen", false)) { // lock-screen is disabled
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    public static void displayDurationOf(playbackActivity context, long duration) {
        context.displayDuration(duration);
    }

    /**
     * Stores the length in milliseconds and shows it as whole seconds, so 215000 ms prints "3:35".
     */
    private void displayDuration(long duration) {
        durationMillis = duration;
        duration /= 1000;
        durationView.setText(DateUtils.formatElapsedTime(timeBuilder, duration));
    }

    public static void updateProgressOf(playbackActivity context) {
        context.updateProgress();
    }

    /**
     * Reads the service position (0 without a service) and, unless paused, moves the thumb to
     * position over duration in thousandths and shows elapsed time. With 60000 ms of a 240000 ms
     * song the thumb goes to 250; a zero duration gives 0 instead of dividing by zero.
     */
    private void updateProgress() {
        long position = MDService.hasInstance() ? MDService.get(this).getPosition() : 0;
        if (!paused) {
            if (!seeking) {
                long duration = durationMillis;
                // The listener is detached so this programmatic move never reaches
                // onProgressChanged.
                progressBar.setOnSeekBarChangeListener(null);
                progressBar.setProgress(duration != 0 ? (int) (1000 * position / duration) : 0);
                progressBar.setOnSeekBarChangeListener(this);
            }
            elapsedView.setText(DateUtils.formatElapsedTime(timeBuilder, position / 1000));
            if (MDService.FLAG_PLAYING) {
                // Reschedules for just past the next whole second: at 60300 ms the delay is 1050 -
                // 300 = 750 ms, landing at 61050, so the elapsed text changes once per second.
                // This happens only while the service reports playing, so the loop stops with
                // playback and is restarted from onResume or the receiver.
                long remaining = 1050 - position % 1000;
                mUiHandler.removeMessages(10);
                mUiHandler.sendEmptyMessageDelayed(10, remaining);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags seek. Elapsed time is shown from progress in thousandths times the duration:
        // progress 500 of a 240000 ms song gives 500*240000/1000000 = 120 s, "2:00". The service
        // is then asked to seek to the same progress.
        if (fromUser) {
            elapsedView.setText(
                    DateUtils.formatElapsedTime(timeBuilder, ((long) progress) * durationMillis / 1000000));
            MDService service = MDService.get(this);
            service.seekToProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seeking = false;
    }

    /**
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 10 is the progress tick and 11 is consumed with no effect; any other message returns
        // false as unhandled.
        switch (msg.what) {
        case 10:
            updateProgress();
            return true;
        case 11:
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag stops the progress loop, and the receiver is dropped so broadcasts no longer
        // touch this screen while it is hidden.
        paused = true;
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        // Cleared first so the updateProgress call below runs.
        paused = false;
        if (pager != null) {
            // A flag in common_class, set elsewhere, asks for a reload of the queue size, pager
            // pages and song info; it is cleared whether or not a service exists.
            if (common_class.refreshPlaybackactiviy) {
                if (MDService.hasInstance()) {
                    songCount = MDService.get(this).songCount();
                    pager.getAdapter().notifyDataSetChanged();
                    updateSongInfo();
                }
                common_class.refreshPlaybackactiviy = false;
            }
        }
        ExternalbuttonReceiver.registerMediaButton(this);
        ExternalbuttonReceiver.setInCall(false);
        // A new receiver is made on each resume and registered for the play, pause and
        // song-changed actions; onPause unregisters it.
        receiver = new PlaybackStateReceiver(this);
        registerReceiver(receiver, new IntentFilter("obsarix.mp3player.mp3cutter.ringtone.action.PLAY"));
        registerReceiver(receiver, new IntentFilter("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE"));
        registerReceiver(receiver, new IntentFilter("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED"));
        new Handler().postDelayed(new PlaybackRefreshRunnable(this), 300);
        // The play icon is set from the current state, since broadcasts sent while paused were not
        // received.
        playButton.setImageResource(
                MDService.FLAG_PLAYING ? R.drawable.pause_default : R.drawable.play_default);
        updateProgress();
        // Title and header take the user's chosen color, white by default.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int color = prefs.getInt("color_pick", Color.WHITE);
        titleView.setTextColor(color);
        headerView.setTextColor(color);
        super.onResume();
    }

    /**
     * Starts an AlbumArtLoader for albumId unless the view already has one running for that id.
     * The placeholder AlbumArtDrawable holds the task, so a later call for the same view can find
     * and cancel it. The task also becomes albumArtTask, for cancelling on back or destroy.
     */
    public void loadBitmap(Long albumId, ImageView imageView) {
        if (cancelPotentialWork(albumId, imageView)) {
            albumArtTask = new AlbumArtLoader(this, imageView);
            AlbumArtDrawable asyncDrawable =
                    new AlbumArtDrawable(getResources(), albumArtTask);
            imageView.setImageDrawable(asyncDrawable);
            albumArtTask.execute(albumId);
        }
    }

    /**
     * Returns false only when the view's loader already works on bitmapId. A loader for another
     * id, or one whose state is still 0, is cancelled and true is returned, as it is when the view
     * has no loader.
     */
    public static boolean cancelPotentialWork(Long bitmapId, ImageView imageView) {
        final AlbumArtLoader bitmapWorkerTask = getBitmapTaskFromView(imageView);
        if (bitmapWorkerTask != null) {
            final long bitmapData = AlbumArtLoader.getState(bitmapWorkerTask);
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == 0 || bitmapData != bitmapId) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    public static AlbumArtLoader getBitmapTask(ImageView imageView) {
        return getBitmapTaskFromView(imageView);
    }

    /**
     * The loader is found through the drawable, so a null view, or one showing anything other than
     * an AlbumArtDrawable, yields null.
     */
    private static AlbumArtLoader getBitmapTaskFromView(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AlbumArtDrawable) {
                final AlbumArtDrawable asyncDrawable = (AlbumArtDrawable) drawable;
                return asyncDrawable.getLoader();
            }
        }
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping to a page plays that queue index, passing along whether the service is playing;
        // the seek bar is reset for the new song.
        MDService.get(this).playFile(position, MDService.FLAG_PLAYING);
        progressBar.setProgress(0);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        return;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        return;
    }

    @Override
    protected void onDestroy() {
        quickActionPopup = null;
        try {
            if (mUiHandler != null) {
                // The tick is removed so no progress update runs after destroy.
                mUiHandler.removeMessages(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Quitting the looper ends the background HandlerThread.
        mLooper.quit();
        if (albumArtTask != null && albumArtTask.getStatus() != AsyncTask.Status.FINISHED)
            albumArtTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (albumArtTask != null && (albumArtTask.getStatus() != AsyncTask.Status.FINISHED)) {
                albumArtTask.cancel(true);
            }
            // The rating flow runs only while common_class.showedrating is false; otherwise back
            // goes to the default handling.
            if (!common_class.showedrating) {
                apprater();
            }
            break;
            case KeyEvent.KEYCODE_MENU:
                // The menu key opens the options by clicking their button.
                if (optionsButton != null)
                    optionsButton.performClick();
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Media keys go to ExternalbuttonReceiver, and its result decides whether the key
                // counts as handled.
                return ExternalbuttonReceiver.processKey(this, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return ExternalbuttonReceiver.processKey(this, event);
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Counts back presses in the "apprater1" preferences. If the user chose not to be asked again,
     * the screen finishes with a fade. Otherwise the count is raised and saved; from the second
     * press on, the rating dialog shows when ConnectionDetector reports a connection, and in every
     * other case the screen finishes. The count persists, so the first back press goes 0 to 1 and
     * finishes, and the next goes 1 to 2 and may show the dialog.
     */
    public void apprater() {

        SharedPreferences prefs = getSharedPreferences("apprater1", MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain_new", false)) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.no_change);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            long launch_count = prefs.getLong("launch_count_new", 0);
            launch_count++;
            editor.putLong("launch_count_new", launch_count);
            editor.commit();
            if (launch_count >= 2) {
                ConnectionDetector cd = new ConnectionDetector(
                        playbackActivity.this);

                Boolean isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent) {
                    showRateDialog(editor);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Builds a rating dialog whose title, header and rate line are built from string resources
     * plus the app name. setCancelable(false) blocks back and outside taps, so closing is left to
     * the listeners on its three controls, each given the dialog. The window is sized after show()
     * to full width and four fifths of the height, e.g. 1080 by 1536 on a 1080 by 1920 screen.
     */
    public void showRateDialog(final SharedPreferences.Editor editor) {
        String mAppname = getResources().getString(R.string.app_name);
        String mPackagename = this.getPackageName().toString();

        final Dialog dialog;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        dialog = new Dialog(playbackActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.apprating);
        TextView mTitle = (TextView) dialog.findViewById(R.id.headerTitle);
        mTitle.setText(getResources().getString(R.string.rating_txt_rate_us) + " "
                + getResources().getString(R.string.app_name));
        TextView mHeader = (TextView) dialog
                .findViewById(R.id.apprate_txt_header);
        mHeader.setText(getResources().getString(R.string.apprate_txt1)
                + mAppname
                + getResources().getString(R.string.app_rate_dia_txt2));
        TextView mRate = (TextView) dialog.findViewById(R.id.apprate_txt_rate);
        mRate.setText(getResources().getString(R.string.rating_txt_rate_us)
                + " "
                + getResources().getString(R.string.app_name));
        mRate.setOnClickListener(new RateMarketClickListener(this, editor, dialog));
        ImageView imgback = (ImageView) dialog.findViewById(R.id.appraterimgback);
        imgback.setVisibility(View.VISIBLE);
        imgback.setOnClickListener(new RatingDismissClickListener(this, dialog));
        TextView mDontshowAgain = (TextView) dialog
                .findViewById(R.id.apprate_txt_dontshowagain);
        mDontshowAgain.setOnClickListener(new DontShowAgainClickListener(this, editor, dialog));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout(screenWidth * 6 / 6, screenHeight * 4 / 5);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        System.out.println("working activity result");
        // Acts only on a successful pick with data for pickRequestCode: the URI is resolved to a
        // file path and ArtworkSaveTask runs on it, and any exception shows a file-not-found
        // toast.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && result != null) {
            try {
                String realPath = common_class.getRealPathFromURI(this, result.getData());
                new ArtworkSaveTask(this, realPath).execute();
            } catch (Exception ignored) {
                ignored.printStackTrace();
                Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Receiver bound to one activity instance; it updates the static play button and that
     * activity's pager from service broadcasts.
     */
    public static class PlaybackStateReceiver extends BroadcastReceiver {

        final playbackActivity activity;

        public PlaybackStateReceiver(playbackActivity playbackactivity) {
            super();
            activity = playbackactivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction() != null && intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.PLAY")) {
                    // PLAY shows the pause icon, since the button now offers pause; PAUSE shows
                    // the play icon.
                    playbackActivity.getPlayButton().setImageResource(R.drawable.pause_default);
                    return;
                }
                if (intent.getAction() != null && intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.PAUSE")) {
                    playbackActivity.getPlayButton().setImageResource(R.drawable.play_default);
                    return;
                }
                if (intent.getAction() != null && intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED") && MDService.hasInstance()) {
                    int currentsong_position = MDService.get(activity).get_currentsong_position();
                    // The pager follows the service only for a valid index; -1 is skipped.
                    if (currentsong_position != -1) {
                        // The page listener is removed while moving, so onPageSelected does not
                        // call playFile again and restart the song; it is restored after the views
                        // are refreshed, and the progress loop is restarted.
                        playbackActivity.getPager(activity).setOnPageChangeListener(null);
                        playbackActivity.getPager(activity).setCurrentItem(currentsong_position, false);
                        activity.updateSongInfo();
                        playbackActivity.getPager(activity).setOnPageChangeListener(activity);
                        playbackActivity.updateProgressOf(activity);
                    }
                }
            }
        }
    }
}
