/*
 * Draws the cutter's waveform from the analyser's frame gains and converts between pixels, frames,
 * seconds and milliseconds at the current zoom. AudioEditor pushes the selection and scroll in
 * through setParameters and the playback line through setPlayback. This view reports raw touches
 * back through its listener. setSoundFile and then recomputeHeights must run before drawing shows
 * anything. zoomIn and zoomOut rescale the stored start, end and offset, which callers have to
 * read back, because their next setParameters call replaces them.
 */
package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mp3player.mp3studio.fusion.AudioAnalizer;
import obsarix.mp3player.mp3cutter.ringtone.R;
import unnamed.EditorFlingListener;

/**
 * The cutter's waveform: one line per pixel from the frames' gains, the selection between start
 * and end in another colour, and the playback position. Positions are pixels at the current zoom
 * level, where level n shows 2^n / 4 pixels per frame.
 */
public class EditorGraph extends View {

    /** Told of touches and flings on the waveform. */
    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformFling(float velocityX);
    }

    /**
     * Levels run from 0 to 4, that is from 0.25 to 4 pixels per frame.
     */
    private static final int MAX_ZOOM = 4;

    private final Paint mSelectedPaint = new Paint();
    private final Paint mUnselectedPaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    private final Paint mPlaybackPaint = new Paint();
    private final GestureDetector mGestureDetector;
    private WaveformListener mListener;
    private AudioAnalizer mAnalizer;
    private double[] mHeights;
    /**
     * Starts at level 2, one pixel per frame.
     */
    private int mZoomLevel = 2;
    /**
     * mPlayback is -1 while nothing plays, and onDraw skips negative values.
     */
    private int mStart, mEnd, mOffset, mPlayback = -1;

    public EditorGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedPaint.setColor(getResources().getColor(R.color.waveform_selected));
        mUnselectedPaint.setColor(getResources().getColor(R.color.waveform_unselected));
        mBorderPaint.setColor(getResources().getColor(R.color.selection_border));
        mPlaybackPaint.setColor(getResources().getColor(R.color.playback_indicator));
        mGestureDetector = new GestureDetector(context, new EditorFlingListener(this));
    }

    public static WaveformListener getListener(EditorGraph graph) {
        return graph.mListener;
    }

    public void setListener(WaveformListener listener) {
        mListener = listener;
    }

    public void setSoundFile(AudioAnalizer analizer) {
        mAnalizer = analizer;
    }

    /** Scales the gains to 0..1 of the loudest frame; density scales the lines' width. */
    public void recomputeHeights(float density) {
        // Needs setSoundFile first. max starts at 1 so that all-silent gains never divide by zero.
        // Gains of 0, 50 and 200 become 0, 0.25 and 1.
        int[] gains = mAnalizer.getFrameGains();
        int max = 1;
        for (int i = 0; i < mAnalizer.getNumFrames(); i++) {
            max = Math.max(max, gains[i]);
        }
        mHeights = new double[mAnalizer.getNumFrames()];
        for (int i = 0; i < mHeights.length; i++) {
            mHeights[i] = (double) gains[i] / max;
        }
        // Waveform lines are one density unit wide; the borders and the playback line are two.
        mSelectedPaint.setStrokeWidth(density);
        mUnselectedPaint.setStrokeWidth(density);
        mBorderPaint.setStrokeWidth(2 * density);
        mPlaybackPaint.setStrokeWidth(2 * density);
    }

    private double pixelsPerFrame() {
        return (1 << mZoomLevel) / 4.0;
    }

    public int maxPos() {
        // Truncates: 1001 frames at level 0 give 250 pixels.
        return (int) (mAnalizer.getNumFrames() * pixelsPerFrame());
    }

    public boolean canZoomIn() {
        return mZoomLevel < MAX_ZOOM;
    }

    public boolean canZoomOut() {
        return mZoomLevel > 0;
    }

    /** Doubles the scale, keeping the middle of the view where it was. */
    public void zoomIn() {
        if (canZoomIn()) {
            mZoomLevel++;
            mStart *= 2;
            mEnd *= 2;
            // The middle of the view, offset plus half the width, doubles, so the new offset is 2
            // * offset + width/2. Offset 100 in a 400-wide view gives 400, which keeps middle 300
            // at 600.
            mOffset = Math.max(0, mOffset * 2 + getMeasuredWidth() / 2);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            mZoomLevel--;
            // Halving truncates odd positions: 301 becomes 150, and zooming back in gives 300.
            mStart /= 2;
            mEnd /= 2;
            // Keeps the middle by reversing zoomIn's formula, then clamps to 0 .. maxPos() minus
            // half the width at the new level. Offset 400 in a 400-wide view gives 100.
            mOffset = Math.max(0, Math.min(maxPos() - getMeasuredWidth() / 2, (mOffset - getMeasuredWidth() / 2) / 2));
        }
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        // Steps one level at a time so that every step rescales the positions. A target out of
        // range stops at 0 or MAX_ZOOM.
        while (mZoomLevel < zoomLevel && canZoomIn()) {
            zoomIn();
        }
        while (mZoomLevel > zoomLevel && canZoomOut()) {
            zoomOut();
        }
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setParameters(int start, int end, int offset) {
        mStart = start;
        mEnd = end;
        mOffset = offset;
    }

    public void setPlayback(int pos) {
        mPlayback = pos;
    }

    public double pixelsToSeconds(int pixels) {
        // Example at level 2, with 1152 samples per frame at 44100 Hz: 441 pixels is 441 * 1152 /
        // 44100 = 11.52 s.
        return pixels / pixelsPerFrame() * mAnalizer.getSamplesPerFrame() / mAnalizer.getSampleRate();
    }

    public int secondsToPixels(double seconds) {
        // Rounds to the nearest pixel by adding 0.5 before truncating.
        return (int) (seconds * mAnalizer.getSampleRate() / mAnalizer.getSamplesPerFrame() * pixelsPerFrame() + 0.5);
    }

    public int secondsToFrames(double seconds) {
        // Independent of zoom: the frame number depends only on the sample rate and the frame
        // size.
        return (int) (seconds * mAnalizer.getSampleRate() / mAnalizer.getSamplesPerFrame() + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports an event as handled, the listener does not also get it as a
        // start or move. A listener must be set before touches arrive.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mListener.waveformTouchStart(event.getX());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mListener.waveformTouchMove(event.getX());
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until recomputeHeights has run.
        if (mHeights == null) {
            return;
        }
        int center = getMeasuredHeight() / 2;
        // One vertical line per column, stopping at the view's width or the file's end, whichever
        // comes first.
        for (int x = 0; x < getMeasuredWidth() && x + mOffset < maxPos(); x++) {
            int pos = x + mOffset;
            // At level 4, pixels 0..3 all use frame 0; at level 0, each pixel takes every fourth
            // frame. Heights are scaled to center - 1 so the lines stay inside the view.
            int h = (int) (mHeights[(int) (pos / pixelsPerFrame())] * (center - 1));
            // The selection is half-open: pixels from mStart up to, but not including, mEnd.
            canvas.drawLine(x, center - h, x, center + 1 + h, pos >= mStart && pos < mEnd ? mSelectedPaint : mUnselectedPaint);
        }
        // Border lines are drawn even when start or end lies outside the visible range; they then
        // fall off the canvas.
        canvas.drawLine(mStart - mOffset, 0, mStart - mOffset, getMeasuredHeight(), mBorderPaint);
        canvas.drawLine(mEnd - mOffset, 0, mEnd - mOffset, getMeasuredHeight(), mBorderPaint);
        if (mPlayback >= 0) {
            canvas.drawLine(mPlayback - mOffset, 0, mPlayback - mOffset, getMeasuredHeight(), mPlaybackPaint);
        }
    }
}
