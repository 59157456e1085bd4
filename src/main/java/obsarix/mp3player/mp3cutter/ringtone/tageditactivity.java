/*
 * Shows a full-screen tag-edit form over a transparent window. The form is prefilled from the
 * launching intent's extras under the keys album, artist, title, track and year. The close and
 * save buttons hand off to listeners that receive this activity, and those listeners can read its
 * public edit fields and metadata bundle.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import unnamed.FinishActivityListener;
import unnamed.SaveTagListener;

public class tageditactivity extends Activity {
	public EditText  albumEdit,artistEdit ,trackEdit , titleEdit, yearEdit;
	public Bundle metadata=null;
	Button saveButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	setTheme(android.R.style.Theme_Holo_NoActionBar);
		}
		setContentView(R.layout.tag_edit);
		ViewGroup.LayoutParams paramsDevice = getWindow().getAttributes();
		// The window is stretched to fill the screen both ways, and its background is made fully
		// transparent with alpha 0.
		paramsDevice.height = ViewGroup.LayoutParams.MATCH_PARENT;
		paramsDevice.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes((WindowManager.LayoutParams) paramsDevice);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		

		albumEdit = (EditText) findViewById(R.id.text_album);
		artistEdit = (EditText) findViewById(R.id.text_artist);
		titleEdit = (EditText) findViewById(R.id.text_title);
		trackEdit = (EditText) findViewById(R.id.text_track);
		yearEdit = (EditText) findViewById(R.id.text_year);
		
		metadata =new Bundle();
		// This replaces the empty Bundle made just above, so the launching intent must carry
		// extras for the reads below.
		metadata=getIntent().getExtras();
		albumEdit.setText(metadata.getString("album"));
		artistEdit.setText(metadata.getString("artist"));
		titleEdit.setText(metadata.getString("title"));
		System.out.println("bun_Metadata.getInt(year)"+metadata.getInt("year"));
		// A track or year of 0 or less, including a missing key, which getInt reads as 0, leaves
		// the field blank; a track of 3 shows "3".
		trackEdit.setText(metadata.getInt("track")>0?String.valueOf(metadata.getInt("track")):"");
		yearEdit.setText(metadata.getInt("year")>0?String.valueOf(metadata.getInt("year")):"");
		
		findViewById(R.id.close_dialog).setOnClickListener(new FinishActivityListener(this));
		
		saveButton = (Button) this.findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveTagListener(this));
	}
}
