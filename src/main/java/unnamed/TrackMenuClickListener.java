/*
 * Opens the same nine-entry options dialog for a track row of adapter_track. It passes the chosen
 * index to a TrackOptionsListener together with the row position and the delete and ringtone
 * labels.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_track;

public final class TrackMenuClickListener implements View.OnClickListener {
    final adapter_track adapter;
    private final int position;

    public TrackMenuClickListener(adapter_track adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String playLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296329);
        String playFolderLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296351);
        String queueLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296332);
        String queueAllLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296333);
        String addToPlaylistLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296331);
        String editLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296345);
        String shareLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296374);
        String deleteLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296336);
        String ringtoneLabel = adapter_track.getActivity(this.adapter).getResources().getString(2131296377);

        // The order matches SongMenuClickListener's array, so both dialogs list the same entries
        // at the same indexes; what each index does is decided by TrackOptionsListener.
        String[] strArray = new String[]{
            playLabel, playFolderLabel, queueLabel, queueAllLabel, addToPlaylistLabel, editLabel, shareLabel, deleteLabel, ringtoneLabel
        };

        ArrayAdapter arrayAdapter = new ArrayAdapter(adapter_track.getActivity(this.adapter), android.R.layout.select_dialog_item, strArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter_track.getActivity(this.adapter));
        builder.setTitle(2131296340);

        // position is the value captured when this listener was built, so it must still match the
        // row when an entry is chosen.
        TrackOptionsListener trackOptionsListener = new TrackOptionsListener(this, this.position, deleteLabel, ringtoneLabel);
        builder.setAdapter(arrayAdapter, trackOptionsListener);

        AlertDialog tracksDialog = builder.create();
        tracksDialog.show();
    }
}
