package unnamed;

import android.view.View;
import android.widget.AdapterView;

import obsarix.mp3player.mp3cutter.ringtone.MDService;
import obsarix.mp3player.mp3cutter.ringtone.fragment_track;

// TrackItemClick // 
final class TrackItemClick implements AdapterView.OnItemClickListener {
  
  /**
   * Replaces the queue with the whole adapter list before playing, so the clicked position indexes
   * the same list that is shown.
   */
  TrackItemClick(TrackLoadTask paramTrackLoadTask){
    this.task = paramTrackLoadTask;
  }
  
  // onItemClick //
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  
      MDService vc = MDService.get(task.fragment.getActivity());
      vc.setAllSongs(fragment_track.getAdapter().getAlbums());
      vc.playFile(position,true);

  }
  
  final TrackLoadTask task;
}
