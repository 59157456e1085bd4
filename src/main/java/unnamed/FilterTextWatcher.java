/*
 * Watches a search field and, on each text change, passes the current text to the filter of the
 * all-songs page shown in the activity's view pager. The before and after callbacks are empty, so
 * filtering happens once per change.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_all_songs;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fusionmaker;

public final class FilterTextWatcher implements TextWatcher {
    final fusionmaker activity;

    public FilterTextWatcher(fusionmaker activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        System.out.println("filter starting");
        // Filters only while the pager is visible.
        if (fusionmaker.getViewPager(this.activity).getVisibility() == View.VISIBLE) {
            // Looks up the fragment by the pager's current index in the fragment manager's list,
            // so index 1 picks the second entry; it is filtered only if it is visible and is an
            // all-songs page.
            Fragment fragment = (Fragment) this.activity.getSupportFragmentManager().getFragments().get(fusionmaker.getViewPager(this.activity).getCurrentItem());
            if (fragment.isVisible() && (fragment instanceof fragment_all_songs)) {
                ((fragment_all_songs) fragment).filter(s);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
