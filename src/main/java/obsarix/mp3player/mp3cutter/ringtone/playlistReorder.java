package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;
import obsarix.mp3player.mp3cutter.ringtone.extras.draglist;

import unnamed.PlaylistAdapter;
import unnamed.PlaylistItemClickListener;
import unnamed.ReorderDropListener;
import unnamed.SaveOrderListener;

/**
 * Screen that lets the user reorder the list of songs by drag and drop.
 */
public class playlistReorder extends Activity  {
    public draglist list;
    public ArrayList<AudioFile> songs;
    public PlaylistAdapter adapter;
    Boolean dropEnabled = true;
    public String currentSongId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	setTheme(android.R.style.Theme_Holo_NoActionBar);
		}
        setContentView(R.layout.activity_playlist_reorder);
        LinearLayout save =(LinearLayout) findViewById(R.id.s);
        save.setOnClickListener(new SaveOrderListener(this));
        
        list = (draglist) findViewById(R.id.lv);
        MDService service = MDService.get(this);
        // Read before the adapter is built; the SONG_CHANGED receiver updates it on each song
        // change.
        currentSongId=service.get_currentsong().getId();
        songs = service.getAllSongs();
        // set the adapter for the list
        adapter = new PlaylistAdapter(this, this, songs);

        // if drop is enabled, set the drop listener for drag-drop management
        if (dropEnabled) {
            // Attached before the adapter is set. onDestroy detaches it under the same flag, so
            // both must use the same value.
            list.setDropListener(dropListener);
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new PlaylistItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // set the drop listener to null if drop is enabled
        if (dropEnabled) {
            list.setDropListener(null);
        }

        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }


    // handles hard press of the Back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // on back key press, perform the same action as the header button
        	findViewById(R.id.s).performClick();
        }

        return super.onKeyDown(keyCode, event);
    }
    private draglist.DropListener dropListener =new ReorderDropListener(this);

	private SongChangedReceiver receiver;
    
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts are only received while the
        // screen is in the foreground.
        unregisterReceiver(receiver);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// A new receiver is made on every resume; the field keeps the one that onPause will
    	// unregister.
    	receiver=new SongChangedReceiver(this);
        IntentFilter filter = new IntentFilter("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED");
        registerReceiver(receiver,filter);
    }

	public static class SongChangedReceiver extends BroadcastReceiver{
		final playlistReorder activity;
		public SongChangedReceiver(playlistReorder activity){this.activity=activity;}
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
}
