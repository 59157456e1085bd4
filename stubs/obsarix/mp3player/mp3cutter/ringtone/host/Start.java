/*
 * Builds the activity that the package's launch intent names, after Host has loaded the music
 * folder, and walks its view tree with find and texts, both of which skip views that are not
 * shown: the visible ViewPager page gives the list whose rows are printed with their positions,
 * and the playback_view id gives the now-playing line.
 */
package obsarix.mp3player.mp3cutter.ringtone.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app on a folder of audio files (-Dmusic=DIR, default the test fixtures) as the
 * launcher starts it, prints what the main screen shows and writes it to target/screens/main.png:
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dmusic=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void start() throws Exception {
        Host.install();
        String music = System.getProperty("music", "");
        File dir = music.isEmpty() ? Host.fixtures() : new File(music).getAbsoluteFile();
        Host.loadFolder(dir);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Host.idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getLocalClassName() + " on " + dir);
        ViewPager pager = find(root, ViewPager.class);
        View shown = root;
        if (pager != null && pager.isShown() && pager.getAdapter() != null) {
            List<CharSequence> titles = new ArrayList<>();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i));
            System.out.println("Tabs: " + titles + ", shown: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The page on screen is the child whose left edge equals the pager's scroll
                // offset; the title strip is also a child of the pager, so it is skipped.
                if (!(page instanceof PagerTitleStrip) && page.getLeft() == pager.getScrollX()) shown = page;
            }
        }
        AbsListView list = find(shown, AbsListView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("  " + (list.getFirstVisiblePosition() + i + 1) + ". " + texts(list.getChildAt(i)));
        }
        View bar = root.findViewById(app.getResources().getIdentifier("playback_view", "id", app.getPackageName()));
        System.out.println("Now playing: " + (bar != null && bar.isShown() ? texts(bar) : "-"));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /** The first shown view of a class in a view tree. */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (!view.isShown()) return null;
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the shown TextViews in a view tree, joined by " | ". */
    private static String texts(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString().trim();
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = texts(((ViewGroup) view).getChildAt(i));
            if (!t.isEmpty()) s.append(s.length() > 0 ? " | " : "").append(t);
        }
        return s.toString();
    }
}
