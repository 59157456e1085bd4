/*
 * Deletes a user equalizer preset from a spinner row. The row leaves the adapter, the matching
 * entry leaves common_eq.Al_user_preset, and the whole remaining list is saved back as JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

import obsarix.mp3player.mp3cutter.ringtone.equalizer.SpinAdapter;
import obsarix.mp3player.mp3cutter.ringtone.equalizer.common_eq;

public final class DeletePresetClickListener implements View.OnClickListener {
    final SpinAdapter adapter;
    private final int position;

    /**
     * The position is fixed when the row's listener is created, so it must still match that row
     * when clicked.
     */
    public DeletePresetClickListener(SpinAdapter spinAdapter, int position) {
        this.adapter = spinAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        this.adapter.items.remove(this.position);
        this.adapter.notifyDataSetChanged();
        // Spinner positions past the built-in presets map to user presets.
        common_eq.Al_user_preset.remove(this.position - common_eq.MAX_PRESET);
        // The list is stored under "PresetArray" in the "abynew" preferences, replacing the
        // earlier value.
        SharedPreferences.Editor edit = this.adapter.activity.getSharedPreferences("abynew", Context.MODE_PRIVATE).edit();
        edit.putString("PresetArray", new Gson().toJson(common_eq.Al_user_preset));
        edit.commit();
    }
}
