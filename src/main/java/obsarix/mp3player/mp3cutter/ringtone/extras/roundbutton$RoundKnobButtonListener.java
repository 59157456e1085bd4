package obsarix.mp3player.mp3cutter.ringtone.extras;

/**
 * Told when a roundbutton is tapped on or off and when it is turned.
 */
public interface roundbutton$RoundKnobButtonListener {
    void onStateChange(boolean on);

    /**
     * @param percentage knob position from 0 to 100
     */
    void onRotate(int percentage);
}
