package obsarix.mp3player.mp3cutter.ringtone.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.R;

/**
 * A popup menu dropped from an anchor view: a vertical list of QuickActionItems (icon and title).
 * A tap on an item reports its position and id to the listener and closes the popup.
 */
public class QuickActionPopup implements View.OnClickListener {

	public interface OnActionItemClickListener {
		void onItemClick(QuickActionPopup source, int pos, int actionId);
	}

	private final Context context;
	private final PopupWindow window;
	private final ViewGroup tracks;
	private final ArrayList<QuickActionItem> items = new ArrayList<QuickActionItem>();
	private OnActionItemClickListener listener;

	/**
	 * The orientation is the vertical list, the one layout this popup has.
	 */
	public QuickActionPopup(Context context, int orientation) {
		this.context = context;
		View root = LayoutInflater.from(context).inflate(R.layout.quick_action_popup_vertical, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the popup close it.
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.quick_menu_back));
		window.setAnimationStyle(R.style.Animations_PopDownMenu);
	}

	public void addActionItem(QuickActionItem item) {
		View row = LayoutInflater.from(context).inflate(R.layout.quick_action_item_vertical, tracks, false);
		((ImageView) row.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
		((TextView) row.findViewById(R.id.tv_title)).setText(item.title);
		row.setTag(items.size());
		row.setOnClickListener(this);
		items.add(item);
		tracks.addView(row);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View row) {
		int pos = (Integer) row.getTag();
		window.dismiss();
		if (listener != null)
			listener.onItemClick(this, pos, items.get(pos).actionId);
	}
}
