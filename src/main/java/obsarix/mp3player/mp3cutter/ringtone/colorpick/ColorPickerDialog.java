/*
 * Opens a dialog in which the user picks a colour on a ColorPickerView, compares it with the
 * starting colour and reads it as hex text. The view reports each pick to the dialog, which
 * repaints the new-colour panel and rewrites the hex box. A tap on either panel closes the dialog,
 * and only a tap on the new panel passes the picked colour to the listener set through
 * setOnColorChangedListener.
 */
package obsarix.mp3player.mp3cutter.ringtone.colorpick;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import obsarix.mp3player.mp3cutter.ringtone.R;
import unnamed.ColorInputListener;

/**
 * Dialog of the colour picker: the colour field, the old and the new colour, and a hex box.
 * Tapping the new colour takes it; tapping the old one keeps the old.
 */
public class ColorPickerDialog extends Dialog implements ColorPickerView.OnColorChangedListener,
		View.OnClickListener {

	private final ColorPickerView colorPicker;
	private final View oldColor;
	private final View newColor;
	private final EditText hexField;
	private final int hexTextColor;
	private ColorPickerView.OnColorChangedListener listener;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		setContentView(R.layout.dialog_color_pick);
		setTitle(R.string.dialog_color_picker);
		colorPicker = (ColorPickerView) findViewById(R.id.color_picker_view);
		oldColor = findViewById(R.id.old_color_panel);
		newColor = findViewById(R.id.new_color_panel);
		hexField = (EditText) findViewById(R.id.hex_val);
		// Kept so onColorChanged can put back the box's original text colour after anything else
		// has recoloured it.
		hexTextColor = hexField.getTextColors().getDefaultColor();
		hexField.setOnEditorActionListener(new ColorInputListener(this));
		oldColor.setBackgroundColor(initialColor);
		oldColor.setOnClickListener(this);
		newColor.setOnClickListener(this);
		// The listener is hooked up before setColor, so that callback fills the new panel and the
		// hex box with the starting colour.
		colorPicker.setOnColorChangedListener(this);
		colorPicker.setColor(initialColor, true);
	}

	public void setOnColorChangedListener(ColorPickerView.OnColorChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onColorChanged(int color) {
		newColor.setBackgroundColor(color);
		// Eight hex digits, alpha first: opaque red becomes "#FFFF0000".
		hexField.setText(String.format("#%08X", color));
		hexField.setTextColor(hexTextColor);
	}

	@Override
	public void onClick(View v) {
		if (v == newColor && listener != null) {
			listener.onColorChanged(colorPicker.getColor());
		}
		dismiss();
	}

	public static EditText getHexField(ColorPickerDialog dialog) {
		return dialog.hexField;
	}

	public static ColorPickerView getColorPicker(ColorPickerDialog dialog) {
		return dialog.colorPicker;
	}

	public static int getHexTextColor(ColorPickerDialog dialog) {
		return dialog.hexTextColor;
	}
}
