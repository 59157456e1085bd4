/*
 * Draws the one-cell home-screen widget through RemoteViews: a play/pause button that reflects
 * MDService.FLAG_PLAYING, a next button, the track title and the cover art. A static enabled flag
 * gates updateWidget. The lifecycle callbacks set the flag, and checkEnabled recomputes it from
 * whether any instances are placed. Because updateWidget is static, other code can call it with
 * the current song. onUpdate passes null, which shows the app name and the default art.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

public class singleCellwidget extends AppWidgetProvider {
 
    private static boolean enabled;
    
	@Override
    public void onEnabled(Context context) {
        enabled = true;
    }
 
    @Override
    public void onDisabled(Context context) {
        enabled = false;
    }
 
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        enabled = true;
        updateWidget(context, appWidgetManager,null);
    }
    
    public static void checkEnabled(Context context,AppWidgetManager appWidgetManager) {
        ComponentName cn = new ComponentName(context, singleCellwidget.class);
        // True only when at least one widget of this provider is on a home screen.
        enabled = appWidgetManager.getAppWidgetIds(cn).length != 0;
    }
 
    public static void updateWidget(Context context,
            AppWidgetManager appWidgetManager,AudioFile song) {
        // Skips building and pushing views when no widget is shown.
        if (!enabled)
            return;
 
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.single_cell_widget);
        
        // The pause icon appears while playing and the play icon otherwise.
        int playResource = MDService.FLAG_PLAYING
                ? R.drawable.btn_playback_pause
                : R.drawable.btn_playback_play;
        updateViews.setImageViewResource(R.id.widget_play_pause, playResource);
        
        ComponentName serviceName = new ComponentName(context, MDService.class);
        Intent playPauseIntent = new Intent(context, MDService.class)
                .setAction("obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET");
        playPauseIntent.setComponent(serviceName);
        // Both PendingIntents use request code 0 and flags 0; their different actions keep them
        // distinct to the system.
        PendingIntent pendingIntent=PendingIntent.getService(context, 0, playPauseIntent, 0);
        updateViews.setOnClickPendingIntent(R.id.widget_play_pause,pendingIntent);
        
        // The component is set explicitly so this action goes to MDService.
        Intent nextSongIntent = new Intent("obsarix.mp3player.mp3cutter.ringtone.action.NEXT_SONG");
        nextSongIntent.setComponent(serviceName);
        updateViews.setOnClickPendingIntent(R.id.widget_next,PendingIntent.getService(context, 0, nextSongIntent, 0));
  
        Bitmap coverart=null;
		if (song==null) {
			// The app's name as text: widgets on older systems can't call TextView.setText(int).
			updateViews.setTextViewText(R.id.widget_track,
					context.getString(R.string.app_name));
		} else {
			updateViews.setTextViewText(R.id.widget_track, song.getTitle());
			// The art is requested at 100×100 and may come back null.
			coverart=song.getBitmapFromAlbumId(context, 100, 100);
		}
		// With no song, or no art found, the preview drawable is shown instead.
		if(coverart==null)
			updateViews.setImageViewResource(R.id.widget_art,
					R.drawable.player_preview);
		else
			updateViews.setImageViewBitmap(R.id.widget_art,
					coverart);
  
        // Pushes the views to every instance of this provider at once instead of to specific
        // widget ids.
        appWidgetManager.updateAppWidget(new ComponentName(context,
               singleCellwidget.class), updateViews);
    }
}
