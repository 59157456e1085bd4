/*
 * Plays a tapped track: it hands the track adapter's whole list to MDService and starts at the
 * tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.fragment_track;

// TrackItemClick // 
final class TrackItemClick implements AdapterView.OnItemClickListener {
  
  TrackItemClick(TrackLoadTask trackLoadTask){
    this.task = trackLoadTask;
  }
  
  // onItemClick //
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  
      MDService service = MDService.get(task.fragment.getActivity());
      // The position indexes this same list, so the adapter's order must match the list view's
      // order.
      service.setAllSongs(fragment_track.getAdapter().getAlbums());
      service.playFile(position,true);

  }
  
  final TrackLoadTask task;
}
