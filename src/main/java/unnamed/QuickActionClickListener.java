/*
 * Builds and shows a quick-action popup anchored to the clicked view. Each click creates five menu
 * items with freshly loaded strings and drawables. It adds four or five of them to a new popup,
 * depending on the platform level. It then attaches a new MenuItemClickListener bound to this
 * listener and shows the popup.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.QuickActionItem;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.QuickActionPopup;

public final class QuickActionClickListener implements View.OnClickListener {
        final MainActivity activity;

        public QuickActionClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
        // Each item's first argument is a distinct number: settings 2, the update item held in
        // quit 3, about 4, fusion 5 and close app 6.
        QuickActionItem settings = new QuickActionItem(2, activity.getResources().getString(R.string.settings), activity.getResources().getDrawable(R.drawable.ic_settings));
        QuickActionItem closeApp = new QuickActionItem(6, activity.getResources().getString( R.string.close_app), activity.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel));
        QuickActionItem quit = new QuickActionItem(3, activity.getResources().getString(R.string.check_update), activity.getResources().getDrawable(R.drawable.ic_menu_exit));
        QuickActionItem about = new QuickActionItem(4, activity.getResources().getString(R.string.about), activity.getResources().getDrawable(R.drawable.ic_menu_info_details));
        QuickActionItem fusion = new QuickActionItem(5, activity.getResources().getString(R.string.fusin_makr), activity.getResources().getDrawable(R.drawable.merge_start));

            QuickActionPopup pop = new QuickActionPopup(activity,1);

            	// Settings is offered only above API level 9. The others are always added, in the
            	// order close, fusion, about, update.
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
            		pop.addActionItem(settings);


            	// On API 9 and below, close app is the first of four items.
            	pop.addActionItem(closeApp);
            	pop.addActionItem(fusion);
            	pop.addActionItem(about);
            	pop.addActionItem(quit);

            // The item click listener is attached before show, so a selection made as soon as the
            // popup appears is handled.
            pop.setOnActionItemClickListener(new MenuItemClickListener(this));
            pop.show(v);
        }
    }
