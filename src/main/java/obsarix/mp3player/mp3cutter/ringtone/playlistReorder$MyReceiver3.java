package obsarix.mp3player.mp3cutter.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	public class playlistReorder$MyReceiver3 extends BroadcastReceiver{
		final playlistReorder activity;
		public playlistReorder$MyReceiver3(playlistReorder activity){this.activity=activity;}
		@Override
		public void onReceive(Context context, Intent intent) {
			// Guards against a null intent or action before comparing, even though the filter only
			// admits this action.
			if(intent!=null && intent.getAction()!=null && intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED"))
			{
				// Reads the current song only when a service instance exists.
				if(MDService.hasInstance()){
					MDService service = MDService.get(context);
					activity.currentSongId=service.get_currentsong().getId();
					if(activity.adapter!=null)
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
