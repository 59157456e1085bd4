/*
 * Opens the per-song options dialog when a row's menu view is clicked. The click loads nine labels
 * from string resources, lists them in an ArrayAdapter and hands the choice to a
 * SongMenuItemClickListener. That listener receives the row position captured at construction plus
 * the delete and ringtone labels, which it uses as titles of its confirmation dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;

public final class SongMenuClickListener implements View.OnClickListener {
    final adapter_list_details listAdapter;
    private final int position;

    /**
     * position is stored once and indexes the adapter's current items, so it must still match this
     * row when a dialog entry is chosen.
     */
    public SongMenuClickListener(adapter_list_details adapter, int position) {
        this.listAdapter = adapter;
        this.position = position;
    }

    // Shows the options dialog for the song at this position.
    @Override
    public final void onClick(View view) {
        String playLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296329);
        String playFolderLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296351);
        String queueLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296332);
        String queueAllLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296333);
        String addToPlaylistLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296331);
        String editLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296345);
        String shareLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296374);
        String deleteLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296336);
        String ringtoneLabel = adapter_list_details.getActivity(this.listAdapter).getResources().getString(2131296377);

        // The array order fixes the which values 0 to 8 that SongMenuItemClickListener switches
        // on; inserting a label here shifts every later action.
        String[] strArray = new String[]{
            playLabel, playFolderLabel, queueLabel, queueAllLabel, addToPlaylistLabel, editLabel, shareLabel, deleteLabel, ringtoneLabel
        };

        ArrayAdapter arrayAdapter = new ArrayAdapter(adapter_list_details.getActivity(this.listAdapter), android.R.layout.select_dialog_item, strArray);

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter_list_details.getActivity(this.listAdapter));
        builder.setTitle(2131296340);

        // deleteLabel and ringtoneLabel are reused as the titles of the delete and ringtone
        // confirmation dialogs.
        SongMenuItemClickListener songMenuItemClickListener = new SongMenuItemClickListener(this, this.position, deleteLabel, ringtoneLabel);
        builder.setAdapter(arrayAdapter, songMenuItemClickListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
