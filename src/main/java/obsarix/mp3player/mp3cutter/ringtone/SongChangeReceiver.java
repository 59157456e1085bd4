package obsarix.mp3player.mp3cutter.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Updates the now-playing bar on SONG_CHANGED broadcasts. It is registered only while MainActivity
 * is resumed.
 */
public class SongChangeReceiver extends BroadcastReceiver {
       
		final MainActivity activity;
		
		public SongChangeReceiver(MainActivity activity) { this.activity=activity; }
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(intent!=null && intent.getAction()!=null){
				if(intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED")){
					Bundle extras = intent.getExtras();
					String path = extras.getString("path");
					if(path!=null)
						activity.onSongChange(common_class.queryAudioFileByPath(path, activity.getContentResolver()));
					// The bar is shown only when a search box exists and is empty. Otherwise
					// visibility is left unchanged.
					if(MainActivity.getSearchBox(activity)!=null && MainActivity.getSearchBox(activity).getText().length()<=0){
						MainActivity.getPlaybackView().setVisibility(View.VISIBLE);
						MainActivity.getEmptyView().setVisibility(View.GONE);
					}
				}
			}
				
		}
    }
