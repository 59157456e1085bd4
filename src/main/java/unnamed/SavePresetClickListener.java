/*
 * Opens a dialog that asks for a preset name, with its button wired to SavePresetConfirmListener,
 * which does the saving.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.EQActivity;

public final class SavePresetClickListener implements View.OnClickListener {
    final EQActivity activity;

    public SavePresetClickListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The preset key is emptied before the dialog opens; the confirm button later sets it from
        // the typed name.
        EQActivity.setPresetKey(activity, "");
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(R.layout.popup_enter_preset_name);
        EditText editText = (EditText) dialog.findViewById(R.id.editText1);
        ((Button) dialog.findViewById(R.id.button1)).setOnClickListener(new SavePresetConfirmListener(this, editText, dialog));
        dialog.show();
    }
}
