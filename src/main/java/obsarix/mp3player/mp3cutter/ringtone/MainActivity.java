/*
 * Runs the main screen, switching between a song list and a view pager and keeping a now-playing
 * bar in step with playback. onCreate wires the buttons and starts SongListLoadTask;
 * setListadapter shows the list, and VisibilityPager flips between list and pager. Views live in
 * static fields that helper classes reach through static getters, so setViewPager must run before
 * the pager is touched. Between onResume and onPause a SongChangeReceiver feeds onSongChange.
 * Album art loads asynchronously, each ImageView holding its pending task in a WeakTaskDrawable so
 * a newer request cancels an older one.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.adapters.adapter_list_details;
import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

import unnamed.AlbumArtLoadTask;
import unnamed.ExitPendingResetRunnable;
import unnamed.ListItemClickListener;
import unnamed.NowPlayingClickListener;
import unnamed.PagerToggleClickListener;
import unnamed.PlaybackStateUpdater;
import unnamed.QuickActionClickListener;
import unnamed.ShowMenuClickListener;
import unnamed.SongListLoadTask;
import unnamed.SwitchViewClickListener;
import unnamed.WeakTaskDrawable;

public class MainActivity extends FragmentActivity {	
	
	
	/**
	 * Replaced with a new instance on every onResume and unregistered in onPause, so at most one
	 * is registered at a time.
	 */
	private static SongChangeReceiver receiver;
	/**
	 * True from the first back press until resetExitPending clears it; a back press while it is
	 * true finishes the activity.
	 */
	private boolean exitPending=false;
	
	private SongListLoadTask loader;
	/**
	 * Static so helper classes can reach these views through the static getters below without
	 * holding the activity.
	 */
	private static ListView songList;
	private static ViewPager viewPager;
	/**
	 * Replaced by a new empty list on every onCreate.
	 */
	public static ArrayList<AudioFile> files;
	private static View playbackView, emptyView;
	
	private EditText searchBox;
	/**
	 * True between onPause and onResume; while true, VisibilityPager(false) does not refresh the
	 * now-playing bar from the service.
	 */
	private Boolean paused=false;
	
	private TextView titleView;
	private TextView artistView;
	private ImageView menuButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with Holo; the Holo
        // theme exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setTheme(android.R.style.Theme_Holo_NoActionBar);
        }
        setContentView(R.layout.activity_main);
        files = new ArrayList<AudioFile>();
        
        titleView = (TextView) findViewById(R.id.song_title);
        artistView = (TextView) findViewById(R.id.song_artist);
        
        songList = (ListView) findViewById(R.id.list_track); 
        playbackView = findViewById(R.id.playback_view);
        emptyView = findViewById(R.id.empty_view);
        
        
		// The listeners, not the local names, decide behaviour: menu_button shows the menu and
		// songlyrics switches views.
		ImageView back = (ImageView) findViewById(R.id.menu_button);
		ImageView forward = (ImageView) findViewById(R.id.songlyrics);
		
		forward.setOnClickListener(new SwitchViewClickListener(this));
		back.setOnClickListener(new ShowMenuClickListener(this));
		
		menuButton = (ImageView) findViewById(R.id.overflow_menu);
		menuButton.setOnClickListener(new QuickActionClickListener(this));
		
        if(loader != null && loader.getStatus()!=AsyncTask.Status.FINISHED)
        	loader.cancel(true);
        
        loader = new SongListLoadTask(this, (byte) 0);
        loader.execute();
        
        findViewById(R.id.playback_view).setOnClickListener(new NowPlayingClickListener(this));
    }
    

    /**
     * Attaches the adapter, binds item clicks to that same adapter and then shows the list in
     * place of the pager.
     */
    public void setListadapter(adapter_list_details adapter_Details){    	
        songList.setAdapter(adapter_Details);
        ((adapter_list_details)songList.getAdapter()).notifyDataSetChanged();
        songList.setOnItemClickListener(new ListItemClickListener(this,adapter_Details));
      
        VisibilityPager(false);
    }
    
    /**
     * With show true, the pager appears and the tab bar and list are hidden; with show false, the
     * pager is hidden, the list and tab bar appear and the now-playing bar is refilled from the
     * service's current song unless paused.
     */
    public void VisibilityPager(Boolean show){
    	LinearLayout tabRelativeLayout = (LinearLayout) findViewById(R.id.tabLayout);
    	if(show){    		
    		viewPager.setVisibility(View.VISIBLE);
    		tabRelativeLayout.setVisibility(View.GONE);
        	songList.setVisibility(View.GONE);
        	// The list keeps no adapter while the pager shows; onResume only calls
        	// notifyDataSetChanged while the pager is gone.
        	songList.setAdapter(null);
    		// Typed search text makes the empty view take the place of the playback bar.
    		if(searchBox != null && searchBox.getText().length()>0){        		
        		emptyView.setVisibility(View.VISIBLE);
        		playbackView.setVisibility(View.GONE);
        	}
    		if(playbackView.getVisibility() == View.GONE){
    			emptyView.setVisibility(View.VISIBLE);
    		}    		
    	}else{    		
    		viewPager.setVisibility(View.GONE);    		
    		// The playback bar is shown only if the service reports a current song, otherwise it
    		// keeps its previous state.
    		emptyView.setVisibility(View.GONE);
    		if(!paused){
	    		AudioFile currentsong = MDService.get(this).get_currentsong();
	    		if(currentsong !=null){        			
	    			onSongChange(currentsong);    			
	    			emptyView.setVisibility(View.GONE);
	        		playbackView.setVisibility(View.VISIBLE);	        		
	    		}
    		}
    		tabRelativeLayout.setVisibility(View.VISIBLE);
    		// A new listener is attached on every call that shows the list.
    		tabRelativeLayout.setOnClickListener(new PagerToggleClickListener(this));    	
    		songList.setVisibility(View.VISIBLE);
    	}
    }
    
    public void setoffscreenlimit(int limit){
    	if(viewPager!=null)
    		viewPager.setOffscreenPageLimit(limit);
    }
    
    public static ViewPager getViewPager() {
		return viewPager;
	}


	public static void setViewPager(ViewPager viewPager) {
		MainActivity.viewPager = viewPager;
	}

	
	public static View getPlaybackView() {
		return playbackView;
	}


	public static View getEmptyView() {
		return emptyView;
	}
	
	
    /**
     * From API 11 getByteCount is used; before that the size is row bytes times height, e.g. a
     * 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so 50 rows give 20000 bytes.
     */
    @SuppressLint("NewApi")
    public static int getSizeInBytes(Bitmap bmp) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return bmp.getByteCount();
        }
        return bmp.getRowBytes() * bmp.getHeight();
    }
    
    /**
     * If the service already exists onServiceReady runs at once; otherwise the service is only
     * started here.
     */
    @Override
    public void onStart() {
    	super.onStart();
    	if (MDService.hasInstance()) {
			onServiceReady();
		} else {
			startService(new Intent(this, MDService.class));
		}
    }
    
    protected void onServiceReady() {    	
    	MDService.get(this);
    }
    
    /**
     * A null song is ignored. Missing title or artist shows the unknown string, and album art
     * reloads only when the title changed or the album-refresh flag is set, which is then cleared.
     */
    public void onSongChange(AudioFile songchanged) {
    	ImageView albumart = (ImageView)findViewById(R.id.small_album_art); 
    	
    	if(songchanged!=null) {    		    		
    		String prevTitle = titleView.getText().toString();
    		
    		Resources res = getResources();
    		String title = songchanged.getTitle()==null ? res.getString(R.string.unknown):songchanged.getTitle();
    		String artist = songchanged.getArtist()==null ? res.getString(R.string.unknown):songchanged.getArtist();
    		
    		titleView.setText(title);
    		titleView.setSelected(true);
    		artistView.setText(artist);
    		
    		// The previous text is compared with the raw title, so for a song with a null title
    		// equals(null) is false and the art reloads on every call.
    		if(!prevTitle.equals(songchanged.getTitle()) || common_class.refreshneededforalbumfragment){
    			common_class.refreshneededforalbumfragment = false;
    			loadBitmap(songchanged.getAlbumId(), albumart);
    		}
    	}    	
    }
    
    /**
     * The placeholder drawable holding the task is set on the view before execute, so a later call
     * for the same view can find and cancel this task.
     */
    public void loadBitmap(Long albumId, ImageView imageView) {
        if (cancelPotentialWork(albumId, imageView)) {
            final AlbumArtLoadTask task = new AlbumArtLoadTask(this,imageView);
            final WeakTaskDrawable weakTaskDrawable = 
                    new WeakTaskDrawable(getResources(), task);
            imageView.setImageDrawable(weakTaskDrawable);
            task.execute(albumId);                
        }
    }
    
    /**
     * Returns false only when the view already has a task for the same non-zero id, leaving it
     * running; a task with id 0 or another id is cancelled and true is returned, as it is when no
     * task exists. E.g. pending album 7 and request 7 gives false; request 9 cancels and gives
     * true.
     */
    public static boolean cancelPotentialWork(Long key, ImageView imageView) {
        final AlbumArtLoadTask loadTask = findWorkerTask(imageView);

        if (loadTask != null) {
            final int requestId = AlbumArtLoadTask.getRequestId(loadTask);            
            if (requestId == 0 || (requestId != key)) {
                loadTask.cancel(true);
            } else { return false; }
        }

        return true;
    }
    
    public static AlbumArtLoadTask getWorkerTask(ImageView imageView) {
        return findWorkerTask(imageView);
    }
    
    /**
     * A task is found only while the view's drawable is still the WeakTaskDrawable; once the image
     * replaces it, null is returned.
     */
    private static AlbumArtLoadTask findWorkerTask(ImageView imageView) {
        AlbumArtLoadTask asyncLoadTask = null;
        Drawable drawable;
        if (imageView != null) {
            drawable = imageView.getDrawable();
            if (drawable instanceof WeakTaskDrawable) {
                WeakTaskDrawable weakTaskDrawable = (WeakTaskDrawable) drawable;
                asyncLoadTask = weakTaskDrawable.getTask();
                return asyncLoadTask;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
    	// The song-list task is cancelled before super.onDestroy if it has not finished.
    	if(loader != null && loader.getStatus() != AsyncTask.Status.FINISHED)
    		loader.cancel(true);
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {    
        // Back inside the files fragment goes to that fragment. While the pager is visible, back
        // starts the double-press exit. Otherwise back returns from the list to the pager. Any
        // exception, such as no fragment at the current page index, falls back to the default back
        // behaviour. The page's fragment is found by the tag FragmentPagerAdapter gives it.
        switch(keycode) {
        case KeyEvent.KEYCODE_BACK:
        	try {
            	Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());   
                if(fragment.isVisible() && fragment instanceof fragment_files)
                {                	
                	((fragment_files)fragment).onback();
                }
        	
                else if(viewPager.getVisibility()!=View.GONE){          
                	doublebackexit();            	
                }else
                	VisibilityPager(true);
        	}catch(Exception e){
        		super.onBackPressed();
        		e.printStackTrace();
        	}
            break;
        // The menu key clicks the overflow button, so it does the same as tapping it; without that
        // button the key gets default handling.
        case KeyEvent.KEYCODE_MENU:
            if(menuButton==null)
            	return super.onKeyDown(keycode, event);
            menuButton.performClick();
            break;
        default:
            return super.onKeyDown(keycode, event);
        }
        // Returning true consumes back and menu so the framework does not handle them again.
        return true;
    }
    
    
    /**
     * First call sets the flag, shows a toast and posts ExitPendingResetRunnable 2000 ms later; a
     * second call while the flag is set finishes the activity.
     */
    public void doublebackexit(){
    	
    	if(exitPending)
    		finish();
    	else {
    		exitPending = true;
    		Toast.makeText(this, getResources().getString(R.string.tap_again_exit), Toast.LENGTH_SHORT).show();    		
    		new Handler().postDelayed(new ExitPendingResetRunnable(this), 2000);            		
    	}
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// Pairs with registerReceiver in onResume, so song-change broadcasts reach the activity
    	// only while it is in the foreground.
    	unregisterReceiver(receiver);
    	paused = true;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	paused = false;
    	// The shown list is refreshed only when the pager is gone, but the flag is cleared either
    	// way.
    	if(common_class.filedeletedformainactivity){
    		if(viewPager!=null && viewPager.getVisibility() == View.GONE && songList!=null)
    			((adapter_list_details)songList.getAdapter()).notifyDataSetChanged();
    		common_class.filedeletedformainactivity = false;
    	}
    	receiver = new SongChangeReceiver(this);
		registerReceiver(receiver, new IntentFilter("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED"));
		// PlaybackStateUpdater runs 300 ms after resume on this thread's looper.
		new Handler().postDelayed(new PlaybackStateUpdater(this), 300);		
		
		// The colour saved under color_pick, white by default, tints the title, artist,
		// last-played label and the pager strip's text and indicator.
		int color = PreferenceManager.getDefaultSharedPreferences(this).getInt("color_pick", Color.WHITE);
		if(titleView!=null && artistView!=null){
			titleView.setTextColor(color);
			artistView.setTextColor(color);
		}
		
		((TextView)findViewById(R.id.last_played)).setTextColor(color);
		
		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerstrip);
		pagerTabStrip.setTextColor(color);
		pagerTabStrip.setTabIndicatorColor(color);
    }


	/**
	 * These static helpers let outside classes read and set the activity's private fields by
	 * passing the instance.
	 */
	public static void resetExitPending(MainActivity activity) {
		activity.exitPending = false;
		
	}


	public static Boolean isPaused(MainActivity activity) {
		return activity.paused;
	}


	public static ListView getSongList() {
		return songList;
	}


	public static EditText getSearchBox(MainActivity activity) {
		return activity.searchBox;
	}


	public static void setSearchBox(MainActivity activity, EditText searchBox) {
		activity.searchBox = searchBox;
	}

	/**
	 * Static nested class that keeps an explicit activity reference rather than an implicit outer
	 * one.
	 */
	public static class SongChangeReceiver extends BroadcastReceiver {

		final MainActivity activity;

		public SongChangeReceiver(MainActivity activity) { this.activity=activity; }

		@Override
		public void onReceive(Context context, Intent intent) {
		
			if(intent!=null && intent.getAction()!=null){
				if(intent.getAction().equals("obsarix.mp3player.mp3cutter.ringtone.action.SONG_CHANGED")){
					Bundle extras = intent.getExtras();
					String path = extras.getString("path");
					// A missing path skips the song update, yet the bar can still be shown below.
					if(path!=null)
						activity.onSongChange(common_class.queryAudioFileByPath(path, activity.getContentResolver()));
					// The bar is shown only when a search box exists and is empty; with no search
					// box nothing changes.
					if(MainActivity.getSearchBox(activity)!=null && MainActivity.getSearchBox(activity).getText().length()<=0){
						MainActivity.getPlaybackView().setVisibility(View.VISIBLE);
						MainActivity.getEmptyView().setVisibility(View.GONE);
					}
				}
			}
			
		}
	}
}
