package obsarix.mp3player.mp3cutter.ringtone;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Fragment form of the same preference XML that SettingsActivity loads.
 */
public class SettingsFragment$Prefs1Fragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.preferences);    
	}
}
