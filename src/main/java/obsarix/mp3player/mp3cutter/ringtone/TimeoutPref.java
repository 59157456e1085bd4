/*
 * Preference that lets the user pick a timeout between one minute and six hours with a 0 to 1000
 * slider in a dialog. onPrepareDialogBuilder loads the stored value into timeoutSeconds and builds
 * the label and slider. onProgressChanged rewrites timeoutSeconds from user drags and refreshes
 * the label. onDialogClosed stores it only on a positive close. The slider position is the fourth
 * root of the normalized timeout, so short timeouts get most of the slider's travel.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class TimeoutPref extends DialogPreference implements
        SeekBar.OnSeekBarChangeListener {
    private static final int MIN_TIMEOUT_SECONDS = 60;
    /**
     * 6 * 60 * 60 = 21600 seconds; with the minimum, the slider spans 21600 - 60 = 21540 seconds.
     */
    private static final int MAX_TIMEOUT_SECONDS = 6 * 60 * 60;
    private static final int DEFAULT_TIMEOUT_SECONDS = 3600;

    private TextView timeoutLabel;
    private int timeoutSeconds;

    public TimeoutPref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        // Reads the persisted value, not timeoutSeconds, so the summary shows 3600 seconds until
        // something is stored and ignores unsaved slider moves.
        return formatDuration(getPersistedInt(DEFAULT_TIMEOUT_SECONDS));
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        Context ctx = getContext();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        timeoutSeconds = getPersistedInt(DEFAULT_TIMEOUT_SECONDS);
        LinearLayout timeoutDialogLayout = new LinearLayout(ctx);
        timeoutDialogLayout.setOrientation(LinearLayout.VERTICAL);
        timeoutDialogLayout.setLayoutParams(lp);

        timeoutLabel = new TextView(ctx);
        timeoutLabel.setGravity(Gravity.RIGHT);
        timeoutLabel.setPadding(20, 0, 20, 0);
        timeoutDialogLayout.addView(timeoutLabel);

        SeekBar timeoutSlider = new SeekBar(ctx);
        timeoutSlider.setPadding(20, 0, 20, 20);
        timeoutSlider.setLayoutParams(lp);
        // Example of the mapping below: 3600 s gives (3600-60)/21540 ≈ 0.164, whose fourth root ≈
        // 0.637, so progress 636.
        timeoutSlider.setMax(1000);
        // The slider position is the fourth root of the normalized timeout
        timeoutSlider.setProgress((int) (1000.0 * Math.pow(
                (timeoutSeconds - MIN_TIMEOUT_SECONDS)
                        / (float) (MAX_TIMEOUT_SECONDS - MIN_TIMEOUT_SECONDS),
                0.25)));
        // The listener is attached only after setProgress, so loading the stored position does not
        // overwrite timeoutSeconds.
        timeoutSlider.setOnSeekBarChangeListener(this);
        timeoutDialogLayout.addView(timeoutSlider);

        updateLabel();
        builder.setView(timeoutDialogLayout);
    }

    private String formatDuration(int seconds) {
        Resources r = getContext().getResources();
        StringBuilder b = new StringBuilder();
        // From one hour up, leftover seconds are dropped: 3660 gives 1 hour and 1 minute. Below an
        // hour, 90 gives 1 minute and 30 seconds, with each count used as the plural quantity.
        if (seconds >= 3600) {
            int hours = seconds / 3600;
            b.append(r.getQuantityString(R.plurals.digits_time_hours, hours,
                    hours));
            b.append(", ");
            int minutes = seconds / 60 - hours * 60;
            b.append(r.getQuantityString(R.plurals.digits_time_minutes, minutes,
                    minutes));
        } else {
            int minutes = seconds / 60;
            b.append(r.getQuantityString(R.plurals.digits_time_minutes, minutes,
                    minutes));
            b.append(", ");
            int tempseconds = seconds - minutes * 60;
            b.append(r.getQuantityString(R.plurals.digits_time_seconds,
                    tempseconds, tempseconds));
        }
        return b.toString();
    }

    private void updateLabel() {
        timeoutLabel.setText(formatDuration(timeoutSeconds));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // notifyChanged lets the screen re-read getSummary, which now shows the newly stored
        // value.
        if (positiveResult && shouldPersist()) {
            persistInt(timeoutSeconds);
            notifyChanged();
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress 636 maps back to 0.636^4 × 21540 ≈ 3524, plus 60 = 3584 s, so the round trip is
        // not exact. Progress 0 gives 60 s and 1000 gives 21600 s.
        if (fromUser) {
            float p01seek = seekBar.getProgress() / 1000.0f;
            float p01squared = p01seek * p01seek;
            timeoutSeconds = (int) (p01squared * p01squared
                    * (MAX_TIMEOUT_SECONDS - MIN_TIMEOUT_SECONDS))
                    + MIN_TIMEOUT_SECONDS;
            updateLabel();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
