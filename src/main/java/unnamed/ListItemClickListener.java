package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.MainActivity;
import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;

public final class ListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;
  private final adapter_list_details adapter;

  public ListItemClickListener(MainActivity mainActivity, adapter_list_details listAdapter)
  {
    this.activity = mainActivity;
    this.adapter = listAdapter;
  }

  /**
   * The service queue is replaced by the adapter's full list first, so the clicked position
   * indexes into that list. The playback bar is shown only while the empty view is gone.
   */
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    MDService service = MDService.get(this.activity);
    service.setAllSongs(this.adapter.getAlbums());
    service.playFile(position, true);
    if (MainActivity.getEmptyView().getVisibility() == View.GONE)
      MainActivity.getPlaybackView().setVisibility(View.VISIBLE);
  }
}
