package obsarix.mp3player.mp3cutter.ringtone.equalizer;

import java.util.ArrayList;

/**
 * One user preset, stored through Gson. presetBands holds one slider value from 0 to 100 per band,
 * as strings.
 */
public class PresetArray 
{
	
	public  PresetArray( String name2,ArrayList<String> presetBands2) 
    {
		 this.name=name2;
		 this.presetBands=presetBands2;
    }
    ArrayList<String> presetBands;
    public String name;
   


}
