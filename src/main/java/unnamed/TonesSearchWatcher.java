/*
 * Filters the TrimmedTones list as the user types into searchBox. It matches against file base
 * names and redisplays either the full files list or the filteredFiles subset.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import obsarix.mp3player.mp3cutter.ringtone.mp3trimmer.TrimmedTones;

import org.apache.commons.io.FilenameUtils;

public final class TonesSearchWatcher implements TextWatcher {
    public TonesSearchWatcher(TrimmedTones trimmedtones) {
        this.tones = trimmedtones;
    }

    final TrimmedTones tones;

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // filteredFiles is emptied first, so each keystroke starts a new match instead of
            // adding to the last one.
            this.tones.filteredFiles.clear();
            if (this.tones.searchBox.getText().length()==0) {
                this.tones.displaylist(this.tones.files);
            }
            else {
                for (int i=0; i<this.tones.files.size(); i++) {
                    // The upper-case test makes the match case-insensitive. For example, base name
                    // "MyTone" and query "tone" give "MYTONE", which contains "TONE", so the file
                    // is kept. The extension and folder names are not searched.
                    if (FilenameUtils.getBaseName(this.tones.files.get(i).toString()).toLowerCase().contains(this.tones.searchBox.getText().toString()) ||FilenameUtils
                            .getBaseName(this.tones.files.get(i).toString()).toUpperCase().contains(this.tones.searchBox.getText().toString().toUpperCase()) ||FilenameUtils
                            .getBaseName(this.tones.files.get(i).toString()).equalsIgnoreCase(this.tones.searchBox.getText().toString())) {
                        this.tones.filteredFiles.add(this.tones.files.get(i));
                    }
                }
                this.tones.displaylist(this.tones.filteredFiles);
            }
        }
        catch(Exception e) {
            // Any exception is printed, and the display is not updated for this keystroke.
            e.printStackTrace();
            return;
        }
    }
}
