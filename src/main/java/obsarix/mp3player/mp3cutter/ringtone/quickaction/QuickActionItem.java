package obsarix.mp3player.mp3cutter.ringtone.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickActionPopup: the id handed to the click listener, a title and an icon.
 */
public class QuickActionItem {
	final int actionId;
	final String title;
	final Drawable icon;

	public QuickActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
