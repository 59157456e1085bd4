/*
 * Opens the player's overflow menu, a QuickActionPopup stored statically on playbackActivity. The
 * first click builds it with eight items and attaches a MoreMenuItemClickListener; later clicks
 * reuse it and only show it anchored to the tapped view. The first constructor argument of each
 * item is the action id that MoreMenuItemClickListener switches on, so the two files must keep the
 * same ids.
 */
package unnamed;

import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.playbackActivity;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.QuickActionItem;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.QuickActionPopup;

public final class MoreMenuClickListener implements View.OnClickListener {
	final playbackActivity activity;

	public MoreMenuClickListener(playbackActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View v) {
		// the popup is built once and reused afterwards
		if (playbackActivity.getQuickActionPopup() == null) {
			// Ids: 1 opens the audio editor, 8 adds to a playlist, 5 picks new art, 6 shares, 7
			// sets a ringtone, 4 edits tags, 2 deletes and 3 opens settings, matching the branches
			// in MoreMenuItemClickListener.
			QuickActionItem cut = new QuickActionItem(1, this.activity.getResources().getString(2131296345), this.activity.getResources().getDrawable(2130837571));
			QuickActionItem addToPlaylist = new QuickActionItem(8, this.activity.getResources().getString(2131296331), this.activity.getResources().getDrawable(2130837504));
			QuickActionItem changeArt = new QuickActionItem(5, this.activity.getResources().getString(2131296373), this.activity.getResources().getDrawable(2130837514));
			QuickActionItem share = new QuickActionItem(6, this.activity.getResources().getString(2131296374), this.activity.getResources().getDrawable(2130837581));
			QuickActionItem ringtone = new QuickActionItem(7, this.activity.getResources().getString(2131296377), this.activity.getResources().getDrawable(2130837569));
			QuickActionItem tageditor = new QuickActionItem(4, this.activity.getResources().getString(2131296372), this.activity.getResources().getDrawable(2130837523));
			QuickActionItem delete = new QuickActionItem(2, this.activity.getResources().getString(2131296336), this.activity.getResources().getDrawable(2130837518));
			QuickActionItem settings = new QuickActionItem(3, this.activity.getResources().getString(2131296318), this.activity.getResources().getDrawable(2130837580));
			playbackActivity.setQuickActionPopup(new QuickActionPopup(this.activity, 1));
			// The order of these addActionItem calls, not the order the items were created above,
			// sets the order shown in the popup.
			playbackActivity.getQuickActionPopup().addActionItem(cut);
			playbackActivity.getQuickActionPopup().addActionItem(addToPlaylist);
			playbackActivity.getQuickActionPopup().addActionItem(tageditor);
			playbackActivity.getQuickActionPopup().addActionItem(changeArt);
			playbackActivity.getQuickActionPopup().addActionItem(delete);
			playbackActivity.getQuickActionPopup().addActionItem(ringtone);
			playbackActivity.getQuickActionPopup().addActionItem(share);
			playbackActivity.getQuickActionPopup().addActionItem(settings);

			// The listener holds this instance, so item clicks always act on the activity that
			// first built the popup.
			playbackActivity.getQuickActionPopup().setOnActionItemClickListener(new MoreMenuItemClickListener(this));
		}
		playbackActivity.getQuickActionPopup().show(v);
	}
}
