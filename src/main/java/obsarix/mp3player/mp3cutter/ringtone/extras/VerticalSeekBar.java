/*
 * Draws a SeekBar upright. The superclass lays out and paints a horizontal bar whose width and
 * height are swapped, and the canvas is then rotated. Touches are turned into progress directly,
 * and each setProgress runs the size change again so the thumb is placed anew.
 */
package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar turned upright: the maximum is at the top, and a touch sets the progress from its height.
 */
public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // After the -90 degree turn the bar would lie above the view; shifting it by the height
        // brings it back, with its maximum end at the top.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    /**
     * Moves the thumb along the upright track as well.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // With max 100 and height 400, a touch at y=100 gives 100 - 25 = 75.
            setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
