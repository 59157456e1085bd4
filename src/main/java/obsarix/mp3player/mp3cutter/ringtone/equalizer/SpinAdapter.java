/*
 * Adapter for the preset spinner that inflates a new row on every call instead of reusing
 * convertView. Dropdown rows add a delete icon that is shown only for user presets.
 */
package obsarix.mp3player.mp3cutter.ringtone.equalizer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.R;

import unnamed.DeletePresetClickListener;

public class SpinAdapter extends ArrayAdapter<String> {
	public ArrayList<String> items;
	public Activity activity;

	public SpinAdapter(Activity activity, int textViewResourceId,
			ArrayList<String> array) {
		super(activity, textViewResourceId, array);
		this.activity = activity;
		items = array;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		convertView = activity.getLayoutInflater().inflate(
				R.layout.spinner_row, parent, false);
		TextView textView = (TextView) convertView
				.findViewById(R.id.spinner_text);
		textView.setText(getItem(pos));
		return convertView;
	}

	/**
	 * Positions below common_eq.MAX_PRESET are built-in presets.
	 */
	public View getDropDownView(int pos, View convertView, ViewGroup group) {
		convertView = activity.getLayoutInflater().inflate(
				R.layout.spinner_dropdown_row, group, false);
		TextView textView = (TextView) convertView
				.findViewById(R.id.spinner_text);
		ImageView delete= (ImageView)convertView.findViewById(R.id.delete);
		// Built-in presets cannot be deleted
		if(pos<common_eq.MAX_PRESET)
		delete.setVisibility(View.GONE);
		
		// The listener is attached even when the icon is hidden; pos lets it find the entry to
		// remove.
		delete.setOnClickListener(new DeletePresetClickListener(this,pos));
			
        textView.setText(getItem(pos));
		return convertView;
	}
}
