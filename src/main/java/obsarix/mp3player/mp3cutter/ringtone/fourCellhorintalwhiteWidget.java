/*
 * Home-screen widget showing the current song's title, artist and cover, with back, play/pause and
 * next buttons. onUpdate asks the running MDService, when one exists, for the current song and
 * passes it to updateWidget, which is public and static so it can also be called without a
 * provider instance. A static widgetActive flag, set by onEnabled, onDisabled, onUpdate and
 * checkEnabled, decides whether updateWidget builds anything. The buttons send action intents to
 * MDService, and the cover opens MainActivity.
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

public class fourCellhorintalwhiteWidget extends AppWidgetProvider {
    /**
     * Static, so it is shared by every instance of this provider in the process and starts false
     * again in a new process.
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
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        Boolean music_playing = false;
        AudioFile currentfile = null;
        // Without a running service instance, currentfile stays null and the widget shows its idle
        // layout.
        if (MDService.hasInstance()) {
            MDService musicservice = MDService.get(context);
            currentfile = musicservice.get_currentsong();
            music_playing = musicservice.isPlaying();
        }
        widgetActive = true;

        updateWidget(context, appWidgetManager, currentfile);
    }

    public static void checkEnabled(Context context,
                                    AppWidgetManager appWidgetManager) {
        int[] widgetIds = appWidgetManager
                .getAppWidgetIds(new ComponentName(context,
                        fourCellhorintalwhiteWidget.class));
        // Recomputes the flag from the number of placed widgets of this provider, so updateWidget
        // does nothing while none are placed.
        widgetActive = widgetIds.length != 0;
    }

    public static void updateWidget(Context context,
                                    AppWidgetManager appwidgetManager, AudioFile audiofile) {
        if (widgetActive) {
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.fourcell_horintalwhite_widget_layout);
            // The play/pause icon follows MDService.FLAG_PLAYING, not anything passed to this
            // method.
            Boolean music_playing = MDService.FLAG_PLAYING;

            // With no song, the title is hidden and the cover is hidden. The subtitle shows the
            // app name, set by calling TextView.setText(int) with the resource id.
            if (audiofile == null) {
                views.setViewVisibility(R.id.appwidget_play, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_back, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_next, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_title, View.GONE);
                views.setInt(R.id.appwidget_subtitle, "setText",
                        R.string.app_name);
                views.setViewVisibility(R.id.appwidget_cover, View.GONE);
            } else {
                views.setViewVisibility(R.id.appwidget_play, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_back, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_next, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_title, View.VISIBLE);
                views.setTextViewText(R.id.appwidget_title,
                        audiofile.getTitle());
                views.setTextViewText(R.id.appwidget_subtitle,
                        audiofile.getArtist());
                // The cover is requested at 100x100, and a null result hides the cover view.
                Bitmap b = audiofile.getBitmapFromAlbumId(context,
                        100, 100);
                if (b == null) {
                    views.setViewVisibility(R.id.appwidget_cover, View.GONE);
                } else {
                    views.setViewVisibility(R.id.appwidget_cover, View.VISIBLE);
                    views.setImageViewBitmap(R.id.appwidget_cover, b);
                }
            }

            views.setImageViewResource(R.id.appwidget_play,
                    (music_playing) ? R.drawable.pause_button_grey
                            : R.drawable.play_button_grey);

            ComponentName serviceName = new ComponentName(context,
                    MDService.class);

            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setAction(Intent.ACTION_MAIN);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    mainIntent, 0);

            views.setOnClickPendingIntent(R.id.appwidget_cover, pendingIntent);
            views.setOnClickPendingIntent(2131099717, pendingIntent);

            // Every button uses request code 0, but the three intents carry different actions, so
            // the system keeps them as separate PendingIntents.
            views.setOnClickPendingIntent(
                    R.id.appwidget_play,
                    PendingIntent.getService(context, 0, new Intent(
                            "obsarix.mp3player.mp3cutter.ringtone.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET")
                            .setComponent(serviceName), 0));
            views.setOnClickPendingIntent(
                    R.id.appwidget_next,
                    PendingIntent.getService(context, 0, new Intent(
                                    "obsarix.mp3player.mp3cutter.ringtone.action.NEXT_SONG")
                                    .setComponent(serviceName), 0
                    )
            );
            views.setOnClickPendingIntent(R.id.appwidget_back,
                    PendingIntent.getService(context, 0, new Intent(
                            "obsarix.mp3player.mp3cutter.ringtone.action.PREV_SONG").setComponent(serviceName), 0));
            // update view
            ComponentName thisWidget = new ComponentName(context,
                    fourCellhorintalwhiteWidget.class);
            // Updating by ComponentName pushes the same views to every placed instance of this
            // widget.
            appwidgetManager.updateAppWidget(thisWidget, views);
        }
    }
}
