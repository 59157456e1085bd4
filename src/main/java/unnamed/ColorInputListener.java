/*
 * Applies a hex color typed into the color picker dialog's text field when the keyboard's Done
 * action fires. Accepted text moves the picker to that color and restores the field's normal text
 * color. Rejected text stays in the field, shown in red.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import obsarix.mp3player.mp3cutter.ringtone.colorpick.ColorPickerDialog;
import obsarix.mp3player.mp3cutter.ringtone.colorpick.ColorPickerPreference;

public final class ColorInputListener implements TextView.OnEditorActionListener {
    final ColorPickerDialog dialog;

    public ColorInputListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Actions other than Done return false and are left to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView.getWindowToken(), 0);
            // The text is read through the dialog's accessor for its hex field, after the keyboard
            // is hidden.
            CharSequence text = ColorPickerDialog.getHexField(this.dialog).getText().toString();
            try {
                // Only 6 to 9 characters reach the parser. convertToColorInt may still throw
                // IllegalArgumentException, and the catch turns that case red as well.
                if (text.length() > 5 && text.length() < 10) {
                    int color = ColorPickerPreference.convertToColorInt(text.toString());
                    ColorPickerDialog.getColorPicker(this.dialog).setColor(color, true);
                    ColorPickerDialog.getHexField(this.dialog).setTextColor(ColorPickerDialog.getHexTextColor(this.dialog));
                } else {
                    // Red marks the typed text as not accepted.
                    ColorPickerDialog.getHexField(this.dialog).setTextColor(Color.RED);
                }
            } catch (IllegalArgumentException e) {
                ColorPickerDialog.getHexField(this.dialog).setTextColor(Color.RED);
            }
            // Returning true for Done marks the action as consumed, even when the color was
            // rejected.
            handled = true;
        }
        return handled;
    }
}
