/*
 * Shared static state: the number of built-in presets and the loaded user presets.
 */
package obsarix.mp3player.mp3cutter.ringtone.equalizer;

import java.util.ArrayList;

public class common_eq 
{
	 public static int MAX_PRESET=0;
     public static ArrayList<PresetArray>Al_user_preset=new ArrayList<PresetArray>();
     
}
