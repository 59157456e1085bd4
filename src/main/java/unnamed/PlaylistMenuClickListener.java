/*
 * Opens the options dialog for one playlist row when its menu view is clicked. The click loads
 * five labels from string resources, shows them in a list dialog, and hands the tapped index to a
 * PlaylistMenuItemClickListener built with this object and the row position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_playlist;

public final class PlaylistMenuClickListener implements View.OnClickListener {
    final adapter_playlist adapter;
    private final int position;

    /**
     * position is stored as given and later indexes the adapter's playlist list, so it must still
     * match that row when an entry is chosen.
     */
    public PlaylistMenuClickListener(adapter_playlist adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String playLabel = adapter_playlist.getActivity(this.adapter).getResources().getString(2131296329);
        String queueLabel = adapter_playlist.getActivity(this.adapter).getResources().getString(2131296332);
        String renameLabel = adapter_playlist.getActivity(this.adapter).getResources().getString(2131296335);
        String openLabel = adapter_playlist.getActivity(this.adapter).getResources().getString(2131296348);
        String deleteLabel = adapter_playlist.getActivity(this.adapter).getResources().getString(2131296336);

        // The array order fixes the which values 0 to 4 that PlaylistMenuItemClickListener
        // switches on, so reordering labels here changes which action each entry runs.
        String[] strArray = new String[]{
            playLabel, queueLabel, renameLabel, openLabel, deleteLabel
        };

        ArrayAdapter arrayAdapter = new ArrayAdapter(adapter_playlist.getActivity(this.adapter), android.R.layout.select_dialog_item, strArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter_playlist.getActivity(this.adapter));
        builder.setTitle(2131296340);
        PlaylistMenuItemClickListener playlistMenuItemClickListener = new PlaylistMenuItemClickListener(this, this.position);
        builder.setAdapter(arrayAdapter, playlistMenuItemClickListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
