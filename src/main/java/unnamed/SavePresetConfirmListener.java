/*
 * Saves the current equalizer band positions as a named user preset when the name dialog's button
 * is pressed. The typed name is first stored as the activity's preset key, then read back for the
 * check and for the new preset. A saved preset is added to the end of common_eq.Al_user_preset and
 * to the activity's name list, and the whole preset list is written as JSON.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.PresetArray;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.common_eq;
import obsarix.mp3player.mp3cutter.ringtone.extras.VerticalSeekBar;

final class SavePresetConfirmListener implements View.OnClickListener {
    final SavePresetClickListener owner;
    private final EditText nameField;
    private final Dialog dialog;

    SavePresetConfirmListener(SavePresetClickListener owner, EditText editText, Dialog dialog) {
        this.owner = owner;
        this.nameField = editText;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        EQActivity.setPresetKey(this.owner.activity, nameField.getText().toString());
        // Because of the trim, a name of only spaces counts as blank, though it is the untrimmed
        // text that gets stored.
        if (EQActivity.getPresetKey(this.owner.activity).trim().length() > 0) {
            ArrayList arrayList = new ArrayList();
            // Each band bar's progress is saved as a string in bar order, so position i belongs to
            // band bar i.
            for (int i = 0; i < EQActivity.getBandBars(this.owner.activity).size(); i++) {
                arrayList.add(String.valueOf(((VerticalSeekBar) EQActivity.getBandBars(this.owner.activity).get(i)).getProgress()));
            }
            PresetArray presetArray = new PresetArray(EQActivity.getPresetKey(this.owner.activity), arrayList);
            common_eq.Al_user_preset.add(presetArray);
            this.owner.activity.presetNames.add(presetArray.name);
            SharedPreferences.Editor edit = EQActivity.getPrefs(this.owner.activity).edit();
            // The full list replaces any earlier "PresetArray" value in the activity's
            // preferences.
            edit.putString("PresetArray", new Gson().toJson(common_eq.Al_user_preset));
            edit.commit();
            Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.activity.getString(R.string.toast_preset_saved), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        // A blank name keeps the dialog open.
        Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.activity.getString(R.string.toast_ps_enter_name), Toast.LENGTH_SHORT).show();
    }
}
