/*
 * Supplies pages and tab titles to a FragmentPagerAdapter. Positions 0, 1 and 2 map to the
 * all-songs, artist and files fragments, and each gets its title from a string resource through
 * the stored context. getCount reports 1, so the pager holds a single page, at position 0.
 */
package obsarix.mp3player.mp3cutter.ringtone.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import obsarix.mp3player.mp3cutter.ringtone.fragment_artist;
import obsarix.mp3player.mp3cutter.ringtone.fragment_files;
import obsarix.mp3player.mp3cutter.ringtone.fusion.fragment_all_songs;

public class fusion_maker_adapter extends FragmentPagerAdapter {

    /**
     * Kept so that getPageTitle can look up string resources.
     */
    private Context context;

    public fusion_maker_adapter(Context cxt, FragmentManager mgr) {
        super(mgr);
        this.context = cxt;
    }

    public Fragment getItem(int position) {
        // Starts as an empty Fragment, so a position outside 0 to 2 still returns a non-null page.
        Fragment fragment = new Fragment();
        switch (position) {

            case 0:
                fragment = fragment_all_songs.newInstance();
                break;
            case 1:
                fragment = fragment_artist.newInstance();
                break;
            case 2:
                fragment = fragment_files.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * A count of 1 limits the pager to the page at position 0.
     */
    public int getCount() {
        return 1;
    }

    public CharSequence getPageTitle(int position) {
        //Generate title based on item position
        String tabTitle = "";

        // Titles are chosen by the same positions as getItem; any other position gets an empty
        // title.
        switch (position) {

            case 0:
                tabTitle = context.getResources().getString(2131296326);
                break;
            case 1:
                tabTitle = context.getResources().getString(2131296323);
                break;
            case 2:
                tabTitle = context.getResources().getString(2131296324);
                break;
        }
        return tabTitle;
    }
}
