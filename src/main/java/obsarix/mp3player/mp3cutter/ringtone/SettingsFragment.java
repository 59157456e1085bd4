/*
 * Despite its name, a PreferenceActivity with the Holo theme whose fragment check accepts only the
 * nested Prefs1Fragment, which inflates R.xml.preferences.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)    
@SuppressLint("NewApi")
public class SettingsFragment extends PreferenceActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Holo exists only from API 11. Set before super.onCreate inflates the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setTheme(android.R.style.Theme_Holo);
        }
		super.onCreate(savedInstanceState);
    }
	
	/**
	 * PreferenceActivity asks this when launched with a fragment name; any other class name is
	 * refused.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {		
		return Prefs1Fragment.class.getName().equals(fragmentName);
	}
	
	/**
	 * Loads the same preference resource as SettingsActivity, but inside a fragment.
	 */
	public static class Prefs1Fragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    addPreferencesFromResource(R.xml.preferences);    
		}
	}
}
