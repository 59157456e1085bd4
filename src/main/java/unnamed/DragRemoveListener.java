package unnamed;

import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.common_class;
import obsarix.mp3player.mp3cutter.ringtone.extras.draglist;

/**
 * Removes a flung row of a draglist from the list's ArrayAdapter (and so from the list it shows).
 */
public final class DragRemoveListener implements draglist.RemoveListener {
    final draglist list;

    public DragRemoveListener(draglist list) {
        this.list = list;
    }

    @Override
    public final void remove(int which) {
        ArrayAdapter adapter = (ArrayAdapter) list.getAdapter();
        adapter.remove(adapter.getItem(which));
        common_class.refreshPlaybackactiviy = true;
    }
}
