package obsarix.mp3player.mp3cutter.ringtone;

/**
 * BuildConfig
 *
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
