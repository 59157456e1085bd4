package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Rotary knob: a rotor image over a background image. Dragging turns the rotor over a 300 degree
 * sweep, 0 at the lower left, 50 at the top, 100 at the lower right, and reports the position
 * through onRotate. A tap without dragging switches the knob on or off and swaps the rotor image.
 */
public class roundbutton extends RelativeLayout {
    private static final float HALF_SWEEP = 150f;
    private final ImageView rotor;
    private final int rotorOn;
    private final int rotorOff;
    private boolean on = true;
    private boolean dragged;
    private RoundKnobButtonListener listener;

    public roundbutton(Context context, int background, int rotorOn, int rotorOff, int width, int height) {
        super(context);
        this.rotorOn = rotorOn;
        this.rotorOff = rotorOff;
        ImageView back = new ImageView(context);
        back.setImageResource(background);
        LayoutParams backParams = new LayoutParams(width, height);
        backParams.addRule(CENTER_IN_PARENT);
        addView(back, backParams);
        rotor = new ImageView(context);
        rotor.setImageResource(rotorOn);
        LayoutParams rotorParams = new LayoutParams(width, height);
        rotorParams.addRule(CENTER_IN_PARENT);
        addView(rotor, rotorParams);
    }

    public void SetListener(RoundKnobButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the rotor to a position from 0 to 100 without telling the listener.
     */
    public void setRotorPercentage(int percentage) {
        rotor.setRotation(percentage * 2 * HALF_SWEEP / 100 - HALF_SWEEP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            dragged = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            dragged = true;
            // Angle of the finger around the centre, clockwise from the top.
            float angle = (float) Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
                    getHeight() / 2f - event.getY()));
            angle = Math.max(-HALF_SWEEP, Math.min(HALF_SWEEP, angle));
            int percentage = Math.round((angle + HALF_SWEEP) * 100 / (2 * HALF_SWEEP));
            setRotorPercentage(percentage);
            if (listener != null)
                listener.onRotate(percentage);
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragged) {
                on = !on;
                rotor.setImageResource(on ? rotorOn : rotorOff);
                if (listener != null)
                    listener.onStateChange(on);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Told when a roundbutton is tapped on or off and when it is turned.
     */
    public interface RoundKnobButtonListener {
        void onStateChange(boolean on);

        /**
         * @param percentage knob position from 0 to 100
         */
        void onRotate(int percentage);
    }
}
