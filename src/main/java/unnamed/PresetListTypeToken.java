/*
 * Captures the generic type ArrayList<PresetArray> so Gson can read JSON into a list of
 * PresetArray rather than raw maps.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.PresetArray;

public final class PresetListTypeToken extends TypeToken<ArrayList<PresetArray>> {
    final EQActivity activity;

    public PresetListTypeToken(EQActivity activity) {
        super();
        this.activity = activity;
    }
}
