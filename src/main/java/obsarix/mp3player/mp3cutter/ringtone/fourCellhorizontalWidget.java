/*
 * Draws and wires up the four-cell home-screen widget. onUpdate takes the service's current song,
 * if there is one, and updateWidget renders it with the play state and the click targets.
 * updateWidget is public and static, so it can also run outside the widget update cycle. Every
 * render is gated by the static widgetActive flag. The enable, disable and update callbacks set
 * that flag, and checkEnabled resyncs it from the widgets actually placed.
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

/**
 * Home-screen widget, four cells wide on a dark background: the current song with previous,
 * play/pause and next controls.
 */
public class fourCellhorizontalWidget extends AppWidgetProvider {
    /**
     * updateWidget does nothing while no widget of this provider is placed.
     */
    private static boolean widgetActive;

    @Override
    public void onEnabled(Context context) {
        widgetActive = true;
    }

    @Override
    public void onDisabled(Context context) {
        widgetActive = false;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The song stays null when the service is not running, so the idle view with the app name
        // is drawn.
        AudioFile currentfile = null;
        if (MDService.hasInstance())
            currentfile = MDService.get(context).get_currentsong();
        // The static flag starts false in a new process, so setting it here covers an update that
        // comes without an onEnabled first.
        widgetActive = true;
        updateWidget(context, appWidgetManager, currentfile);
    }

    public static void checkEnabled(Context context, AppWidgetManager appWidgetManager) {
        // True exactly when at least one widget of this provider is placed.
        widgetActive = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, fourCellhorizontalWidget.class)).length != 0;
    }

    public static void updateWidget(Context context, AppWidgetManager appwidgetManager, AudioFile audiofile) {
        if (!widgetActive)
            return;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.fourcellhoriwidget_edit);
        // With no song, the title and cover are hidden and the subtitle shows the app name.
        if (audiofile == null) {
            views.setViewVisibility(R.id.appwidget_title, View.GONE);
            views.setInt(R.id.appwidget_subtitle, "setText", R.string.app_name);
            views.setViewVisibility(R.id.appwidget_cover, View.GONE);
        } else {
            views.setViewVisibility(R.id.appwidget_title, View.VISIBLE);
            views.setTextViewText(R.id.appwidget_title, audiofile.getTitle());
            views.setTextViewText(R.id.appwidget_subtitle, audiofile.getArtist());
            // The cover is requested at 100 by 100. A null bitmap hides the view, so the previous
            // song's cover is never left showing.
            Bitmap b = audiofile.getBitmapFromAlbumId(context, 100, 100);
            if (b == null) {
                views.setViewVisibility(R.id.appwidget_cover, View.GONE);
            } else {
                views.setViewVisibility(R.id.appwidget_cover, View.VISIBLE);
                views.setImageViewBitmap(R.id.appwidget_cover, b);
            }
        }
        // The icon follows the service's static FLAG_PLAYING, so it shows pause while playing and
        // play otherwise.
        views.setImageViewResource(R.id.appwidget_play,
                MDService.FLAG_PLAYING ? R.drawable.pause_button : R.drawable.play_button);

        ComponentName serviceName = new ComponentName(context, MDService.class);
        Intent main = new Intent(context, MainActivity.class).setAction(Intent.ACTION_MAIN);
        // Tapping the cover opens MainActivity. With no song the cover is GONE, so there is
        // nothing to tap then.
        views.setOnClickPendingIntent(R.id.appwidget_cover, PendingIntent.getActivity(context, 0, main, 0));
        // Each button sends its own action to MDService. The different actions keep the three
        // service PendingIntents apart even though all use request code 0.
        views.setOnClickPendingIntent(R.id.appwidget_play, PendingIntent.getService(context, 0, new Intent(
                "obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET").setComponent(serviceName), 0));
        views.setOnClickPendingIntent(R.id.appwidget_next, PendingIntent.getService(context, 0, new Intent(
                "obsarix.mp3player.mp3cutter.ringtone.action.NEXT_SONG").setComponent(serviceName), 0));
        views.setOnClickPendingIntent(R.id.appwidget_back, PendingIntent.getService(context, 0, new Intent(
                "obsarix.mp3player.mp3cutter.ringtone.action.PREV_SONG").setComponent(serviceName), 0));
        // Pushes the same views to every placed instance of this provider at once.
        appwidgetManager.updateAppWidget(new ComponentName(context, fourCellhorizontalWidget.class), views);
    }
}
