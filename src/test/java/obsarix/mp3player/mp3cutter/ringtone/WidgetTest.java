/*
 * Robolectric tests that place each of the four home-screen widget providers and check the
 * RemoteViews they push, before playback and after it. setUp swaps AppWidgetManager's service for
 * a proxy that records the last RemoteViews pushed per provider class. place creates a widget
 * through the shadow manager, and shown idles the Host and renders the recorded views with
 * PlaybackTest.render. Each test reads the idle widget, starts playback with PlaybackTest.playing,
 * then clicks buttons on a rendered view. After every click it renders again, because a rendered
 * view is a snapshot that the click does not refresh. Icons are checked against the service's
 * isPlaying.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import static obsarix.mp3player.mp3cutter.ringtone.PlaybackTest.render;
import static obsarix.mp3player.mp3cutter.ringtone.PlaybackTest.shownRes;
import static obsarix.mp3player.mp3cutter.ringtone.PlaybackTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;

import com.android.internal.appwidget.IAppWidgetService;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import obsarix.mp3player.mp3cutter.ringtone.host.Host;

/** The four home-screen widgets, read from the RemoteViews handed to AppWidgetManager. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The application context that every widget and the playback service in these tests share.
     */
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The manager whose service field setUp replaces; the shadow's createWidget and the providers'
     * updates both go through this instance.
     */
    AppWidgetManager widgets = AppWidgetManager.getInstance(ctx);
    /** What the launcher was handed last, by provider class. */
    Map<String, RemoteViews> handed = new HashMap<>();

    /**
     * PlaybackTest.reset runs before the proxy is installed, so each test starts from the shared
     * playback helpers' reset state.
     */
    @Before
    public void setUp() {
        PlaybackTest.reset();
        // Setting mService by reflection sends every widget update to this proxy instead of a
        // launcher host, which is how the test sees the RemoteViews.
        ReflectionHelpers.setField(widgets, "mService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAppWidgetService.class}, (proxy, method, args) -> {
                    // Only updateAppWidgetProvider is recorded, keyed by the provider's class
                    // name, and a later update for the same provider replaces the earlier one.
                    if (method.getName().equals("updateAppWidgetProvider"))
                        handed.put(((ComponentName) args[0]).getClassName(), (RemoteViews) args[1]);
                    // Every other service call is ignored and answers null.
                    return null;
                }));
    }

    /** Places the widget, as the user does on the home screen, and shows what it draws. */
    View place(Class<? extends AppWidgetProvider> provider, int layout) {
        // The provider runs its update in response to the shadow creating the widget, and that
        // update reaches the proxy above.
        shadowOf(widgets).createWidget(provider, layout);
        return shown(provider);
    }

    View shown(Class<? extends AppWidgetProvider> provider) {
        // Idling first lets pending service and provider work push its update; without it the map
        // may still hold the previous RemoteViews.
        Host.idle();
        return render(ctx, handed.get(provider.getName()));
    }

    @Test
    public void singleCell() {
        View w = place(singleCellwidget.class, R.layout.single_cell_widget);
        assertEquals(ctx.getString(R.string.app_name), text(w, R.id.widget_track));
        assertEquals(R.drawable.player_preview, shownRes(w.findViewById(R.id.widget_art)));
        // From here on the widgets must reflect the service that PlaybackTest.playing returns.
        MDService s = PlaybackTest.playing(ctx);
        w = shown(singleCellwidget.class);
        assertEquals("Amber Road", text(w, R.id.widget_track));
        // The first song announces that it plays once it has started.
        assertEquals(R.drawable.btn_playback_pause, shownRes(w.findViewById(R.id.widget_play_pause)));
        // Clicks go to the stale view w, whose pending intents still reach the service, so the
        // freshly rendered view is read after each one.
        w.findViewById(R.id.widget_next).performClick();
        assertEquals("Morning Tide", text(shown(singleCellwidget.class), R.id.widget_track));
        w.findViewById(R.id.widget_play_pause).performClick();
        assertEquals(R.drawable.btn_playback_play, shownRes(shown(singleCellwidget.class).findViewById(R.id.widget_play_pause)));
        assertFalse(s.isPlaying());
        w.findViewById(R.id.widget_play_pause).performClick();
        assertEquals(R.drawable.btn_playback_pause, shownRes(shown(singleCellwidget.class).findViewById(R.id.widget_play_pause)));
        assertTrue(s.isPlaying());
    }

    @Test
    public void fourCellsSquare() {
        View w = place(fourcellsquredwidget.class, R.layout.widget_four_cells_squred);
        // With nothing playing, the square widget puts the no-songs message in the artist field
        // and leaves the song field invisible rather than gone.
        assertEquals(ctx.getString(R.string.no_songs_playwidget), text(w, R.id.ws_artist_name));
        assertEquals(View.INVISIBLE, w.findViewById(R.id.ws_song_name).getVisibility());
        MDService s = PlaybackTest.playing(ctx);
        w = shown(fourcellsquredwidget.class);
        assertEquals("Amber Road", text(w, R.id.ws_song_name));
        assertEquals("Felix Stone", text(w, R.id.ws_artist_name));
        w.findViewById(R.id.img_vinyl_next).performClick();
        assertEquals("Morning Tide", text(shown(fourcellsquredwidget.class), R.id.ws_song_name));
        // On this layout the vinyl image itself is the play/pause button, and its drawable shows
        // the state.
        w.findViewById(R.id.img_vinyl).performClick();
        assertEquals(R.drawable.play_side, shownRes(shown(fourcellsquredwidget.class).findViewById(R.id.img_vinyl)));
        assertFalse(s.isPlaying());
        w.findViewById(R.id.img_vinyl).performClick();
        assertEquals(R.drawable.pause_side, shownRes(shown(fourcellsquredwidget.class).findViewById(R.id.img_vinyl)));
        // The picture area opens the main screen, which is read from the application's next
        // started activity.
        w.findViewById(R.id.widgimage).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf((android.app.Application) ctx).getNextStartedActivity().getComponent().getClassName());
    }

    /** The two four-cell horizontal widgets share their views; only the play icons differ. */
    void horizontal(Class<? extends AppWidgetProvider> provider, int layout, int pause, int play) {
        View w = place(provider, layout);
        assertEquals(ctx.getString(R.string.app_name), text(w, R.id.appwidget_subtitle));
        // Before playback the title is gone entirely and the subtitle carries the app name.
        assertEquals(View.GONE, w.findViewById(R.id.appwidget_title).getVisibility());
        MDService s = PlaybackTest.playing(ctx);
        w = shown(provider);
        assertEquals("Amber Road", text(w, R.id.appwidget_title));
        assertEquals("Felix Stone", text(w, R.id.appwidget_subtitle));
        w.findViewById(R.id.appwidget_next).performClick();
        assertEquals("Morning Tide", text(shown(provider), R.id.appwidget_title));
        // Back after next returns to the first song, which shows the queue is stepped both ways.
        w.findViewById(R.id.appwidget_back).performClick();
        assertEquals("Amber Road", text(shown(provider), R.id.appwidget_title));
        w.findViewById(R.id.appwidget_play).performClick();
        assertEquals(play, shownRes(shown(provider).findViewById(R.id.appwidget_play)));
        assertFalse(s.isPlaying());
        w.findViewById(R.id.appwidget_play).performClick();
        assertEquals(pause, shownRes(shown(provider).findViewById(R.id.appwidget_play)));
        assertTrue(s.isPlaying());
    }

    @Test
    public void fourCellsHorizontalWhite() {
        horizontal(fourCellhorintalwhiteWidget.class, R.layout.fourcell_horintalwhite_widget_layout,
                R.drawable.pause_button_grey, R.drawable.play_button_grey);
        // Only the white variant's text area is checked to open the main screen.
        shown(fourCellhorintalwhiteWidget.class).findViewById(R.id.text_layout).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf((android.app.Application) ctx).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourCellsHorizontal() {
        horizontal(fourCellhorizontalWidget.class, R.layout.fourcellhoriwidget_edit, R.drawable.pause_button, R.drawable.play_button);
    }
}
