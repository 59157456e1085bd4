/*
 * A named user preset holding one stored slider value (0..100, as text) per band.
 */
package obsarix.mp3player.mp3cutter.ringtone.equalizer;

import java.util.ArrayList;

public class PresetArray 
{
	
	public  PresetArray( String name,ArrayList<String> presetBands) 
    {
		 this.name=name;
		 this.presetBands=presetBands;
    }
    ArrayList<String> presetBands;
    public String name;
   


}
