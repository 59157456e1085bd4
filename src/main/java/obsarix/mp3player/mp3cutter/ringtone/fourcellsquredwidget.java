/*
 * Draws a home-screen widget showing the current song's title, artist and album art, with
 * play/pause and next buttons that send actions to MDService and a tap area that opens
 * MainActivity. A static flag gates all drawing: onEnabled and onUpdate set it, onDisabled clears
 * it, and checkEnabled recomputes it from the widget ids the manager reports. updateWidget is
 * public and static, so it can be called without a provider instance, passing the song to show or
 * null. It builds one RemoteViews and pushes it to every placed instance of this provider.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

public class fourcellsquredwidget extends AppWidgetProvider {
  /**
   * Static, so it defaults to false whenever the class is freshly loaded; until onEnabled,
   * onUpdate or checkEnabled sets it, updateWidget draws nothing.
   */
  private static boolean widgetEnabled;

  @Override
public void onEnabled(final Context context) {
    widgetEnabled = true;
  }

  @Override
public void onDisabled(final Context context) {
    widgetEnabled = false;
  }

  @Override
  public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
 final int[] appWidgetIds) {
    AudioFile title = null;
    // The service is only queried when hasInstance reports one; otherwise title stays null and the
    // empty "no songs" state is drawn.
    if (MDService.hasInstance()) {
      final MDService svc = MDService.get(context);
      title = svc.get_currentsong();
      svc.isPlaying();
    }
    // Set before drawing because updateWidget returns at once while the flag is false, and an
    // update call means at least one widget is placed.
    widgetEnabled = true;
    updateWidget(context, appWidgetManager, title);
  }

  public static void checkEnabled(final Context context, final AppWidgetManager appWidgetManager) {
    //Determine if there any widgets enabled
    widgetEnabled = appWidgetManager.getAppWidgetIds(
        new ComponentName(context, fourcellsquredwidget.class)).length != 0;
  }

  public static void updateWidget(final Context context, final AppWidgetManager appWidgetManager,
 final AudioFile title) { // Check if there are widgets enabled
    if (!widgetEnabled) {
      return;
    }

    // Create instance of widget
    final RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_four_cells_squred);

    int resId = R.drawable.ic_card_play;
    int resId_next = R.drawable.ic_next;
    // The play state comes from the service flag, not from the song, and is only consulted when a
    // song is given.
    Boolean isPlaying = MDService.FLAG_PLAYING;
    Bitmap albumArt = null;
    // With no song the default play and next icons stay in place, and albumArt stays null, so the
    // default album image is shown.
    if (title == null) {
      // No song specified: not playing anything
      rv.setViewVisibility(R.id.ws_playing_bar, View.VISIBLE);
      rv.setViewVisibility(R.id.ws_song_name, View.INVISIBLE);
      rv.setInt(R.id.ws_artist_name,"setText", R.string.no_songs_playwidget);
    } else {

      rv.setViewVisibility(R.id.ws_song_name, View.VISIBLE);
      rv.setViewVisibility(R.id.ws_playing_bar, View.VISIBLE);
      rv.setTextViewText(R.id.ws_song_name, title.getTitle());
      rv.setTextViewText(R.id.ws_artist_name, title.getArtist());
      // Asks for a 200 by 200 bitmap; a null result falls through to the default album image
      // below.
      albumArt = title.getBitmapFromAlbumId(context, 200, 200);
      // With a song, the "side" icon set is used: pause while playing, play otherwise, and the
      // same next icon in both cases.
      if (isPlaying) {
			resId = R.drawable.pause_side;
			resId_next = R.drawable.next_side;
      } else {
			resId = R.drawable.play_side;
			resId_next = R.drawable.next_side;		}
    
    }
   
    rv.setImageViewResource(R.id.img_vinyl, resId);
    rv.setImageViewResource(R.id.img_vinyl_next, resId_next);
    if (albumArt == null) {
      rv.setImageViewResource(R.id.widgimage,R.drawable.widget_defaultalbum_art);
    } else {
      rv.setImageViewBitmap(R.id.widgimage, albumArt);
    }

    final ComponentName serviceName = new ComponentName(context, MDService.class);

    Intent intent = new Intent(context, MainActivity.class);
    intent.setAction(Intent.ACTION_MAIN);
    PendingIntent pendingIntent;
    pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
    rv.setOnClickPendingIntent(R.id.widgimage, pendingIntent);
    rv.setOnClickPendingIntent(R.id.widget_container, pendingIntent);
    // Set the buttons up
    intent =new Intent("obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET").setComponent(serviceName);
    pendingIntent = PendingIntent.getService(context, 0, intent, 0);
    rv.setOnClickPendingIntent(R.id.img_vinyl, pendingIntent);
    intent =new Intent("obsarix.mp3player.mp3cutter.ringtone.action.NEXT_SONG").setComponent(serviceName);
    pendingIntent = PendingIntent.getService(context, 0, intent, 0);
    rv.setOnClickPendingIntent(R.id.img_vinyl_next, pendingIntent);
    // Update the widget
    final ComponentName fourcellsquredwidget = new ComponentName(context, fourcellsquredwidget.class);
    // Updating by ComponentName rather than by ids gives every placed instance of this widget the
    // same views.
    appWidgetManager.updateAppWidget(fourcellsquredwidget, rv);
  }
}
