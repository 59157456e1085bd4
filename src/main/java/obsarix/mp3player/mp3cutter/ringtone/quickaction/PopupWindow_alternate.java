package obsarix.mp3player.mp3cutter.ringtone.quickaction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import obsarix.mp3player.mp3cutter.ringtone.R;

/**
 * Base of the popups opened on a list row: a subclass builds its content in onCreate() and sets it
 * with setContentView; showLikeQuickAction drops it from the anchor row.
 */
public abstract class PopupWindow_alternate {
	public final View anchor;
	private final PopupWindow window;

	public PopupWindow_alternate(View anchor) {
		this.anchor = anchor;
		window = new PopupWindow(anchor.getContext());
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		// A background lets a touch outside the popup close it.
		window.setBackgroundDrawable(anchor.getResources().getDrawable(R.drawable.quick_menu_back));
		window.setAnimationStyle(R.style.Animations_PopDownMenu);
	}

	/** Builds the content; called before each showing. */
	protected abstract void onCreate();

	public void setContentView(View root) {
		window.setContentView(root);
	}

	public void dismiss() {
		window.dismiss();
	}

	/** Shows the popup below the anchor (above it when there is no room), moved by the offsets. */
	public void showLikeQuickAction(int xOffset, int yOffset) {
		onCreate();
		window.showAsDropDown(anchor, xOffset, yOffset);
	}
}
