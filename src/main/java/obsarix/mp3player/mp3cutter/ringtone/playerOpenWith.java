/*
 * Plays one audio file opened from another app in a small popup window, using its own MediaPlayer
 * rather than the shared service. onCreate builds the player and views, and when the intent
 * carries a URI with a path, playSong prepares that file and schedules OpenWithProgressUpdater one
 * second later. Dragging the seek bar halts those updates and, while allowed, seeks the player.
 * Completion, back, pause and destroy all release the player, and a call-state listener is
 * registered in onCreate and removed in onDestroy.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

import unnamed.OpenWithProgressUpdater;
import unnamed.StopClickListener;
import unnamed.PlayPauseListener;
import unnamed.PreparedListener;
import unnamed.PhoneCallListener;

public class playerOpenWith extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

	public boolean playing;
	/**
	 * Cleared at each playSong and set through setTrackingAllowed; seeks from the bar happen only
	 * while it is true.
	 */
	private static boolean trackingAllowed = false;
	private ImageButton playButton;
	private TextView songNameView;
	private SeekBar progressBar;
	String filePath;
	private MediaPlayer player;
	private PhoneCallListener callStateListener;
	private TelephonyManager telephonyManager;

	private boolean paused = false;

	public static ImageButton getPlayButton(playerOpenWith activity) {
		return activity.playButton;
	}

	public static SeekBar getProgressBar(playerOpenWith activity) {
		return activity.progressBar;
	}

	public static MediaPlayer getPlayer(playerOpenWith activity) {
		return activity.player;
	}

	public static void clearPlayer(playerOpenWith activity) {
		activity.player = null;
	}

	public static void setTrackingAllowed(boolean allowed) {
		trackingAllowed = allowed;
	}

	public static Handler getProgressHandler(playerOpenWith activity) {
		return activity.progressHandler;
	}

	public static Runnable getProgressRunnable(playerOpenWith activity) {
		return activity.progressRunnable;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_window);
		// The screen stays on while the popup is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.btn_popup_stop).setOnClickListener(new StopClickListener(this));
        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(new PlayPauseListener(this));
        progressBar = (SeekBar) findViewById(R.id.popup_progressBar);
        progressBar.setOnSeekBarChangeListener(this);
        songNameView = (TextView) findViewById(R.id.txt_song_name);
        player = new MediaPlayer();
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(new PreparedListener(this));
        Intent intent = getIntent();
        // Only an intent whose data URI has a path starts playback; without one the popup opens
        // idle.
        if (intent != null && intent.getData() != null) {
            filePath = intent.getData().getPath();
            if (filePath != null) playSong();
        }
		
		// If reading call state is not permitted, the SecurityException is swallowed and the popup
		// plays without call monitoring.
		try {
            callStateListener = new PhoneCallListener(this, (byte) 0);
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException ignored) {
        }
	}

    /**
     * reset() lets the same player be reused for a new file. prepare() is synchronous, so the file
     * is ready before the icon and bar are set. An unreadable file shows a toast and closes the
     * popup; other setup errors are only logged.
     */
    public void playSong() {
        try {
            trackingAllowed = false;
            player.reset();
            player.setDataSource(getApplicationContext(), Uri.fromFile(new File(filePath)));
            String songName = FilenameUtils.getBaseName(filePath);
            songNameView.setText(songName);
            player.prepare();
            playButton.setImageResource(R.drawable.pause_default);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.err_song_not_found, Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Percent of whole seconds played: seek 30000 of duration 120000 gives 30 / 120 * 100 = 25.
     * The first operand is cast to double, so the division keeps its fraction before scaling.
     */
    public static int computeProgressPercent(long seek, long duration) {
        double percent = 0d;
        percent = (double) (int) (seek / 1000) / (int) (duration / 1000) * 100;
        return (int) percent;
    }

    private Handler progressHandler = new Handler();
    private Runnable progressRunnable = new OpenWithProgressUpdater(this);

    public void updateProgressBar() {
        // The updater runs once, one second from now.
        progressHandler.postDelayed(progressRunnable, 1 * 1000);

    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    	// The updater is stopped so it cannot move the thumb during a drag.
    	progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (trackingAllowed) {
            //Handle seeking touch events.
            progressHandler.removeCallbacks(progressRunnable);

            if (player != null && player.isPlaying()) {
                int totalDuration = player.getDuration();

                // The seek target is in whole seconds: progress 25 on a 200500 ms song gives 0.25
                // * 200 = 50, so 50000 ms; the fractional second of the duration is dropped.
                int currentPosition = (int)(((double) bar.getProgress() / 100) * (totalDuration / 1000)) * 1000;
                // Move to a new location
                player.seekTo(currentPosition);
                updateProgressBar();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player != null) {
            player.release();
            player = null;
        }
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("Music", "MediaPlayer error: " + what + " " + extra);
        // Returning false lets MediaPlayer go on to call onCompletion, which releases the player
        // and closes the popup.
        return false;
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back releases the player before finishing, so playback ends with the popup.
			if (player != null) {
	            player.release();
	            player = null;
	        }
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onPause() {
        // Leaving the foreground stops the updater and releases the player, which ends playback.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (progressHandler != null) progressHandler.removeCallbacks(progressRunnable);
        // LISTEN_NONE stops call-state callbacks to the listener.
        if (telephonyManager != null) telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
