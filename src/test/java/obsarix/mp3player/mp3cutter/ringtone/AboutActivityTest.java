/*
 * Starts the about screen under Robolectric and checks that its WebView loaded the bundled
 * about.html asset and that the page names the app.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheBundledAboutPage() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.aboutpage);
        // The shadow records the last URL handed to the WebView.
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("about.html")) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains(activity.getString(R.string.app_name)));
        }
    }
}
