package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import obsarix.mp3player.mp3cutter.ringtone.colorpick.ColorPickerDialog;
import obsarix.mp3player.mp3cutter.ringtone.colorpick.ColorPickerPreference;

/**
 * Applies the colour typed into the dialog's hex field when the keyboard's Done action is pressed.
 */
public final class ColorInputListener implements TextView.OnEditorActionListener {
    final ColorPickerDialog dialog;

    public ColorInputListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean z = false;
        // 6 is the IME Done action. Other actions return false and are left to the default
        // handling.
        if (i == 6) {
            ((InputMethodManager) textView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(textView.getWindowToken(), 0);
            CharSequence text = ColorPickerDialog.getHexField(this.dialog).getText().toString();
            try {
                if (text.length() > 5 && text.length() < 10) {
                    int convertToColorInt = ColorPickerPreference.convertToColorInt(text.toString());
                    ColorPickerDialog.getColorPicker(this.dialog).setColor(convertToColorInt, true);
                    ColorPickerDialog.getHexField(this.dialog).setTextColor(ColorPickerDialog.getHexTextColor(this.dialog));
                } else {
                    // -65536 is opaque red (0xFFFF0000), marking the typed text as not accepted.
                    ColorPickerDialog.getHexField(this.dialog).setTextColor(-65536);
                }
            } catch (IllegalArgumentException e) {
                ColorPickerDialog.getHexField(this.dialog).setTextColor(-65536);
            }
            // Consumes the Done action whether or not the colour parsed.
            z = true;
        }
        return z;
    }
}
