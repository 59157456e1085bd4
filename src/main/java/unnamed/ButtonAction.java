package unnamed;

import android.content.SharedPreferences;

/**
 * An action the service can run on a gesture (the shake of "shake_action"); settings store the
 * constant's name.
 */
public enum ButtonAction {
    Nothing, Library, PlayPause, NextSong, PreviousSong, NextAlbum, PreviousAlbum, Repeat, Shuffle,
    EnqueueAlbum, EnqueueArtist, EnqueueGenre, ClearQueue, ToggleControls;

    /**
     * Reads the action stored under key; an unset or unknown name gives def.
     */
    public static ButtonAction fromSettings(SharedPreferences settings, String key, ButtonAction def) {
        try {
            return valueOf(settings.getString(key, def.name()));
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
