/*
 * Runs the ringtone cutter screen. onCreate starts the seek-test and analysis threads behind a
 * progress dialog. Once onFileLoaded has the analyser, the waveform, markers and time text are
 * drawn from the pixel positions kept here. Marker and waveform touches change mStartPos, mEndPos
 * and mTargetOffset and redraw through updateDisplay, which also drives the 50 ms playback loop.
 * Static methods that take the editor as an argument let the helper listeners, threads and
 * runnables read and change its private state. Saving turns the selection into frame numbers for a
 * SaveThread and registers the resulting file in the media store.
 */
package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import mp3player.mp3studio.fusion.AudioAnalizer;
import obsarix.mp3player.mp3cutter.ringtone.R;
import unnamed.ActionClickListener;
import unnamed.AnalyzerProgressListener;
import unnamed.AnalyzerThread;
import unnamed.CloseClickListener;
import unnamed.CompletionListener;
import unnamed.DismissCancelListener;
import unnamed.FastForwardClickListener;
import unnamed.MessageHandler;
import unnamed.ProgressUpdater;
import unnamed.RefreshRunnable;
import unnamed.RewindClickListener;
import unnamed.SaveThread;
import unnamed.SeekTestThread;
import unnamed.ShowLayoutRunnable;
import unnamed.ShowPanelRunnable;
import unnamed.ToggleClickListener;
import unnamed.TrimmedTonesClickListener;
import unnamed.ZoomInClickListener;
import unnamed.ZoomLevelRunnable;
import unnamed.ZoomOutClickListener;

/**
 * The ringtone cutter: analyses the file named by the extra "url", shows its waveform with start
 * and end markers, previews the selection and saves it to Mp3cutter/Trimmed. Positions are pixels
 * of the waveform view at its zoom level.
 */
public class AudioEditor extends Activity implements EditorGraph.WaveformListener, View.OnTouchListener {

    /**
     * The editor created last. showErrorMessage builds its dialog on this one, whichever editor
     * the error came from.
     */
    private static AudioEditor sCurrent;

    private File mFile;
    private AudioAnalizer mAnalizer;
    private final Handler mHandler = new Handler();
    private ProgressDialog mProgressDialog;
    private long mLastProgressTime;
    private boolean mLoadingKeepGoing;
    private float mDensity;
    private EditorGraph mWaveformView;
    private ImageView mStartMarker;
    private ImageView mEndMarker;
    private TextView mInfo;
    private ImageButton mPlayButton;
    private ImageButton mZoomInButton;
    private ImageButton mZoomOutButton;
    private View mLayoutView;
    private View mPanelView;
    /**
     * Pixel positions at the waveform's current zoom: selection start and end, file length,
     * current scroll, and the scroll that was asked for, which updateDisplay clamps before using
     * it.
     */
    private int mStartPos, mEndPos, mMaxPos, mOffset, mTargetOffset;
    /**
     * Positions last passed to displayStartPos and displayEndPos. The time text shows these, not
     * mStartPos and mEndPos.
     */
    private int mDisplayedStartPos, mDisplayedEndPos;
    /**
     * Touch origin, and the value being dragged at ACTION_DOWN (a marker position or the scroll
     * offset). Moves are applied relative to both.
     */
    private float mTouchStart;
    private int mTouchInitial;
    private MediaPlayer mPlayer;
    private boolean mIsPlaying;
    /**
     * Playback window in milliseconds. updateDisplay pauses once the player reaches mPlayEndMsec.
     */
    private int mPlayStartMsec, mPlayEndMsec;
    private boolean mCanSeekAccurately;
    private int mFileKind;
    private final Runnable mTimerRunnable = new ProgressUpdater(this);
    private final Runnable mRefreshRunnable = new RefreshRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrent = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The intent must carry extras with a url string naming the file to cut.
        mFile = new File(getIntent().getExtras().getString("url"));
        mDensity = getResources().getDisplayMetrics().density;
        loadGui();
        mHandler.postDelayed(mTimerRunnable, 100);

        // This is set before the threads start, so shouldKeepLoading reports true from the
        // beginning. cancelLoading and onDestroy clear it.
        mLoadingKeepGoing = true;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.loading);
        mProgressDialog.setOnCancelListener(new DismissCancelListener(this));
        mProgressDialog.show();
        new SeekTestThread(this).start();
        new AnalyzerThread(this, new AnalyzerProgressListener(this)).start();
    }

    /**
     * Inflates the editor layout and binds each view and click helper. It runs from onCreate and
     * again on every configuration change, so a view reference taken before a rotation points at a
     * view that is no longer shown.
     */
    private void loadGui() {
        setContentView(R.layout.editor_edit);
        mWaveformView = (EditorGraph) findViewById(R.id.waveform);
        mWaveformView.setListener(this);
        mStartMarker = (ImageView) findViewById(R.id.startmarker);
        mStartMarker.setOnTouchListener(this);
        mEndMarker = (ImageView) findViewById(R.id.endmarker);
        mEndMarker.setOnTouchListener(this);
        mInfo = (TextView) findViewById(R.id.info);
        mLayoutView = findViewById(R.id.bkgnd);
        mPanelView = findViewById(R.id.lnrcontrols);
        mPlayButton = (ImageButton) findViewById(R.id.play_imgbtn);
        mPlayButton.setOnClickListener(new ToggleClickListener(this));
        mZoomInButton = (ImageButton) findViewById(R.id.zoom_in);
        mZoomInButton.setOnClickListener(new ZoomInClickListener(this));
        mZoomOutButton = (ImageButton) findViewById(R.id.zoom_out);
        mZoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        findViewById(R.id.rew_imgbtn).setOnClickListener(new RewindClickListener(this));
        findViewById(R.id.ffwd_imgbtn).setOnClickListener(new FastForwardClickListener(this));
        findViewById(R.id.save_imgbtn).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.fileopen_imgbtn).setOnClickListener(new TrimmedTonesClickListener(this));
        findViewById(R.id.img_close).setOnClickListener(new CloseClickListener(this));
        // Only after analysis has set the analyser and a non-zero end does a rebuilt layout get
        // the waveform and panel posted again. Before that point, onFileLoaded posts them.
        if (mAnalizer != null && mEndPos > 0) {
            mHandler.post(new ShowLayoutRunnable(this));
            mHandler.post(new ShowPanelRunnable(this));
        }
    }

    /** A new layout for the new orientation, at the zoom level the old one had. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before loadGui, because the freshly inflated EditorGraph starts again at level 2.
        int zoomLevel = mWaveformView.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        if (mIsPlaying) {
            // Pausing clears mIsPlaying, so the 50 ms refresh stops rescheduling itself.
            // updateDisplay only reposts itself while playing.
            handlePause();
        }
        loadGui();
        // The old zoom is restored 500 ms later through ZoomLevelRunnable, not immediately.
        mHandler.postDelayed(new ZoomLevelRunnable(this, zoomLevel), 500);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag makes shouldKeepLoading return false. The removed callbacks would
        // otherwise keep running against a destroyed activity's views.
        mLoadingKeepGoing = false;
        mHandler.removeCallbacks(mTimerRunnable);
        mHandler.removeCallbacks(mRefreshRunnable);
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    /** Shows an error dialog on the editor opened last. */
    public static void showErrorMessage(CharSequence message) {
        new AlertDialog.Builder(sCurrent).setTitle(R.string.error).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public static void onFileLoaded(AudioEditor editor) {
        // Needs mAnalizer set first through setAudioAnalizer. The whole file starts selected: with
        // 1000 frames at the default level 2 (one pixel per frame), start is 0 and end is 1000.
        editor.mWaveformView.setSoundFile(editor.mAnalizer);
        editor.mMaxPos = editor.mWaveformView.maxPos();
        editor.mStartPos = 0;
        editor.mEndPos = editor.mMaxPos;
        editor.mHandler.post(new ShowLayoutRunnable(editor));
        editor.mHandler.post(new ShowPanelRunnable(editor));
    }

    public static void prepareLayout(AudioEditor editor) {
        // The analyser is set again because after a rotation mWaveformView is a new view.
        // recomputeHeights reads it, so this order is required.
        editor.mWaveformView.setSoundFile(editor.mAnalizer);
        editor.mWaveformView.recomputeHeights(editor.mDensity);
        editor.updateDisplay();
    }

    public static void preparePanel(AudioEditor editor) {
        updateZoomButtons(editor);
    }

    public static void updateZoomButtons(AudioEditor editor) {
        editor.mZoomInButton.setEnabled(editor.mWaveformView.canZoomIn());
        editor.mZoomOutButton.setEnabled(editor.mWaveformView.canZoomOut());
    }

    public static void updateDisplay(AudioEditor editor) {
        editor.updateDisplay();
    }

    /** Draws the current positions; while playing it stops at the end and comes back every 50 ms. */
    private synchronized void updateDisplay() {
        // While playing, reaching the end marker's time pauses playback. Otherwise the playback
        // line moves, and this method runs again through mRefreshRunnable 50 ms later. Any earlier
        // pending run is removed first, so only one loop exists.
        if (mIsPlaying) {
            int now = mPlayer.getCurrentPosition();
            if (now >= mPlayEndMsec) {
                handlePause();
            } else {
                mWaveformView.setPlayback(mWaveformView.millisecsToPixels(now));
                mHandler.removeCallbacks(mRefreshRunnable);
                mHandler.postDelayed(mRefreshRunnable, 50);
            }
        }
        // Clamps the scroll to 0 .. mMaxPos minus half the view width, so the file's end can reach
        // the middle of the view but no further. Example: with mMaxPos 1000 and width 480, a
        // target of 900 becomes 760 and -20 becomes 0. If the file is shorter than half the view,
        // the result is 0.
        mOffset = mTargetOffset = Math.max(0, Math.min(mTargetOffset, mMaxPos - mWaveformView.getMeasuredWidth() / 2));
        mWaveformView.setParameters(mStartPos, mEndPos, mOffset);
        mWaveformView.invalidate();
        placeMarker(mStartMarker, mStartPos);
        placeMarker(mEndMarker, mEndPos);
    }

    /**
     * Centres the marker image on pos in view coordinates. Example: pos 300, offset 100 and a
     * 40-wide marker give a left margin of 180. Before layout the width is 0, so the marker's left
     * edge sits on pos.
     */
    private void placeMarker(View marker, int pos) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.getLayoutParams();
        params.leftMargin = pos - mOffset - marker.getWidth() / 2;
        marker.setLayoutParams(params);
    }

    /** Scrolls so that the focused marker comes to the middle. */
    public void markerFocus(View marker) {
        // Only the target is set here. The clamp happens when updateDisplay next runs.
        mTargetOffset = (marker == mStartMarker ? mStartPos : mEndPos) - mWaveformView.getMeasuredWidth() / 2;
        mHandler.postDelayed(mRefreshRunnable, 100);
    }

    /** Drags a marker; the start stays before the end, both within the file. */
    @Override
    public boolean onTouch(View marker, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Screen X is used because the marker moves under the finger, so coordinates local to
            // the marker would shift during the drag.
            mTouchStart = event.getRawX();
            mTouchInitial = marker == mStartMarker ? mStartPos : mEndPos;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int pos = mTouchInitial + (int) (event.getRawX() - mTouchStart);
            if (marker == mStartMarker) {
                // Start stays within 0..mEndPos and end within mStartPos..mMaxPos. Example: with
                // end at 120, a start dragged from 100 by +50 stops at 120.
                mStartPos = Math.max(0, Math.min(pos, mEndPos));
            } else {
                mEndPos = Math.max(mStartPos, Math.min(pos, mMaxPos));
            }
            updateDisplay();
        }
        // Returning true keeps the rest of the gesture coming to this marker.
        return true;
    }

    @Override
    public void waveformTouchStart(float x) {
        mTouchStart = x;
        mTouchInitial = mOffset;
    }

    @Override
    public void waveformTouchMove(float x) {
        // Dragging left scrolls right. A touch at 300 with offset 200, and the finger now at 250,
        // gives a target of 250.
        mTargetOffset = mTouchInitial + (int) (mTouchStart - x);
        updateDisplay();
    }

    /** A fling scrolls as far as its speed goes in a quarter of a second. */
    @Override
    public void waveformFling(float velocityX) {
        // Positive velocity is a fling to the right, which scrolls back toward the start: 2000
        // px/s lowers the offset by 500.
        mTargetOffset = mOffset - (int) (velocityX / 4);
        updateDisplay();
    }

    public static void displayStartPos(AudioEditor editor, int pos) {
        editor.mDisplayedStartPos = pos;
        editor.showTimes();
    }

    public static void displayEndPos(AudioEditor editor, int pos) {
        editor.mDisplayedEndPos = pos;
        editor.showTimes();
    }

    private void showTimes() {
        // Both displayed positions are converted to seconds at the waveform's current zoom.
        mInfo.setText(getString(R.string.cutter_times, mWaveformView.pixelsToSeconds(mDisplayedStartPos), mWaveformView.pixelsToSeconds(mDisplayedEndPos)));
    }

    public static void onPlay(AudioEditor editor, int startPosition) {
        editor.onPlay(startPosition);
    }

    /** Plays from startPosition to the end marker; pauses when already playing. */
    private synchronized void onPlay(int startPosition) {
        // A second press while playing pauses instead of restarting.
        if (mIsPlaying) {
            handlePause();
            return;
        }
        // Nothing plays until setPlayer has supplied a player.
        if (mPlayer == null) {
            return;
        }
        // Pixels become milliseconds at the current zoom. At level 2, with 1152 samples per frame
        // at 44100 Hz, pixel 441 is 11.52 s, so 11520.
        mPlayStartMsec = mWaveformView.pixelsToMillisecs(startPosition);
        mPlayEndMsec = mWaveformView.pixelsToMillisecs(mEndPos);
        mPlayer.setOnCompletionListener(new CompletionListener(this));
        mPlayer.seekTo(mPlayStartMsec);
        mPlayer.start();
        mIsPlaying = true;
        mPlayButton.setImageResource(R.drawable.pause_button);
        // This first updateDisplay starts the 50 ms loop that moves the playback line.
        updateDisplay();
    }

    private synchronized void handlePause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // -1 hides the playback line, since EditorGraph draws it only for values of 0 or more.
        mWaveformView.setPlayback(-1);
        mIsPlaying = false;
        mPlayButton.setImageResource(R.drawable.play_button);
    }

    public static void onPlaybackCompleted(AudioEditor editor) {
        editor.handlePause();
    }

    /** The save button: asks for a name, which MessageHandler passes to saveWithTitle. */
    public static void performAction(AudioEditor editor) {
        if (editor.mIsPlaying) {
            editor.handlePause();
        }
        String name = editor.mFile.getName();
        // The suggested name is the file name without its last extension: song.mp3 gives song,
        // a.b.mp3 gives a.b, and a name with no dot is kept whole.
        new FileSaveDialog(editor, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name, Message.obtain(new MessageHandler(editor))).show();
    }

    /** Writes the selected frames to Mp3cutter/Trimmed/title.mp3 in a SaveThread. */
    public static void saveWithTitle(AudioEditor editor, CharSequence title) {
        // The folder under external storage is created when missing. An existing folder is left as
        // it is.
        File folder = new File(Environment.getExternalStorageDirectory(), "Mp3cutter/Trimmed");
        folder.mkdirs();
        EditorGraph graph = editor.mWaveformView;
        // Pixels go to seconds and then to rounded frame numbers, so the frames do not depend on
        // zoom. At level 1 (half a pixel per frame), pixel 150 is frame 300.
        int startFrame = graph.secondsToFrames(graph.pixelsToSeconds(editor.mStartPos));
        int endFrame = graph.secondsToFrames(graph.pixelsToSeconds(editor.mEndPos));
        // The loading dialog is replaced by a non-cancelable one for the save.
        editor.mProgressDialog = new ProgressDialog(editor);
        editor.mProgressDialog.setMessage(editor.getString(R.string.pleas_wait));
        editor.mProgressDialog.setCancelable(false);
        editor.mProgressDialog.show();
        // The title is used as the file name as given, with .mp3 appended.
        new SaveThread(editor, new File(folder, title + ".mp3").getAbsolutePath(), startFrame, endFrame, title).start();
    }

    /** Adds the saved file to the media store and opens AudioOptions on it. */
    public static void afterSavingFile(AudioEditor editor, CharSequence title, String path, File file, int duration) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", title.toString());
        values.put("_size", file.length());
        values.put("mime_type", "audio/mpeg");
        values.put("duration", duration);
        // getContentUriForPath picks the internal or external audio table from where the path
        // lies.
        editor.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), values);
        Toast.makeText(editor, R.string.saved, Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        // AudioOptions receives the saved file as a file URI string under the key Uri.
        bundle.putString("Uri", Uri.fromFile(file).toString());
        editor.startActivity(new Intent(editor, AudioOptions.class).putExtras(bundle));
    }

    public static void cancelLoading(AudioEditor editor) {
        // The loading code sees this flag through shouldKeepLoading.
        editor.mLoadingKeepGoing = false;
    }

    public static boolean shouldKeepLoading(AudioEditor editor) {
        return editor.mLoadingKeepGoing;
    }

    /**
     * The static methods from here on give helper classes direct access to private fields. The
     * setters apply none of the clamps that onTouch and updateDisplay keep.
     */
    public static File getFile(AudioEditor editor) {
        return editor.mFile;
    }

    public static AudioAnalizer getAudioAnalizer(AudioEditor editor) {
        return editor.mAnalizer;
    }

    public static void setAudioAnalizer(AudioEditor editor, AudioAnalizer analizer) {
        editor.mAnalizer = analizer;
    }

    public static Handler getHandler(AudioEditor editor) {
        return editor.mHandler;
    }

    public static ProgressDialog getProgressDialog(AudioEditor editor) {
        return editor.mProgressDialog;
    }

    public static long getLastProgressTime(AudioEditor editor) {
        return editor.mLastProgressTime;
    }

    public static void setLastProgressTime(AudioEditor editor, long time) {
        editor.mLastProgressTime = time;
    }

    public static TextView getInfoText(AudioEditor editor) {
        return editor.mInfo;
    }

    public static View getLayoutView(AudioEditor editor) {
        return editor.mLayoutView;
    }

    public static View getPanelView(AudioEditor editor) {
        return editor.mPanelView;
    }

    public static EditorGraph getWaveformView(AudioEditor editor) {
        return editor.mWaveformView;
    }

    public static ImageView getStartMarker(AudioEditor editor) {
        return editor.mStartMarker;
    }

    public static ImageView getEndMarker(AudioEditor editor) {
        return editor.mEndMarker;
    }

    public static ImageButton getPlayButton(AudioEditor editor) {
        return editor.mPlayButton;
    }

    public static float getDensity(AudioEditor editor) {
        return editor.mDensity;
    }

    public static Runnable getTimerRunnable(AudioEditor editor) {
        return editor.mTimerRunnable;
    }

    public static int getStartPos(AudioEditor editor) {
        return editor.mStartPos;
    }

    public static void setStartPos(AudioEditor editor, int pos) {
        editor.mStartPos = pos;
    }

    public static int getEndPos(AudioEditor editor) {
        return editor.mEndPos;
    }

    public static void setEndPos(AudioEditor editor, int pos) {
        editor.mEndPos = pos;
    }

    /**
     * Changes the file length without moving mEndPos.
     */
    public static void setMaxPos(AudioEditor editor, int pos) {
        editor.mMaxPos = pos;
    }

    public static int getOffset(AudioEditor editor) {
        return editor.mOffset;
    }

    /**
     * updateDisplay overwrites mOffset with the clamped mTargetOffset. An offset set here
     * therefore lasts only until the next redraw, unless the target is set too.
     */
    public static void setOffset(AudioEditor editor, int offset) {
        editor.mOffset = offset;
    }

    public static void setTargetOffset(AudioEditor editor, int offset) {
        editor.mTargetOffset = offset;
    }

    public static int getDisplayedStartPos(AudioEditor editor) {
        return editor.mDisplayedStartPos;
    }

    public static int getDisplayedEndPos(AudioEditor editor) {
        return editor.mDisplayedEndPos;
    }

    public static MediaPlayer getPlayer(AudioEditor editor) {
        return editor.mPlayer;
    }

    public static void setPlayer(AudioEditor editor, MediaPlayer player) {
        editor.mPlayer = player;
    }

    public static boolean isPlaying(AudioEditor editor) {
        return editor.mIsPlaying;
    }

    public static int getPlayStartMsec(AudioEditor editor) {
        return editor.mPlayStartMsec;
    }

    public static int getPlayEndMsec(AudioEditor editor) {
        return editor.mPlayEndMsec;
    }

    public static void setSeekTestResult(AudioEditor editor, boolean canSeekAccurately) {
        editor.mCanSeekAccurately = canSeekAccurately;
    }

    public static void setFileKind(AudioEditor editor, int fileKind) {
        editor.mFileKind = fileKind;
    }
}
