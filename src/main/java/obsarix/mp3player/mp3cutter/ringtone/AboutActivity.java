/*
 * Shows an about screen by loading the app's bundled about.html asset into the layout's WebView,
 * with JavaScript enabled so scripts in that page run.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class AboutActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		WebView webview = (WebView) findViewById(R.id.aboutpage);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("file:///android_asset/about.html");
	}

}
