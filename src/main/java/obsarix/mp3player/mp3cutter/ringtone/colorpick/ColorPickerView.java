package obsarix.mp3player.mp3cutter.ringtone.colorpick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour field of the colour picker: hue runs from left to right; from the top to the middle the
 * saturation rises from white to the full colour, and from the middle to the bottom the value
 * falls to black. A touch picks the colour under the finger.
 */
public class ColorPickerView extends View {

	/** Told of each colour the user picks. */
	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private Bitmap field;
	private int color = Color.WHITE;
	private OnColorChangedListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public int getColor() {
		return color;
	}

	/** Sets the colour; with callback, the listener hears of it as of a pick. */
	public void setColor(int color, boolean callback) {
		this.color = color;
		if (callback && listener != null) {
			listener.onColorChanged(color);
		}
	}

	private int colorAt(float x, float y, int w, int h) {
		float hue = 360f * Math.max(0f, Math.min(x, w - 1)) / w;
		float half = h / 2f;
		float[] hsv = y < half ? new float[] {hue, Math.max(0f, y) / half, 1f}
				: new float[] {hue, 1f, 1f - Math.min(y - half, half) / half};
		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		if (field == null || field.getWidth() != w || field.getHeight() != h) {
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = colorAt(x, y, w, h);
				}
			}
			field = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		}
		canvas.drawBitmap(field, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		setColor(colorAt(event.getX(), event.getY(), getWidth(), getHeight()), true);
		return true;
	}
}
