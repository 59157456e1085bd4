/*
 * A list preference whose summary always shows the label of the current choice. Calling
 * notifyChanged after its dialog closes makes a new choice show in the summary right away.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class listviewpref  extends ListPreference {
	 public listviewpref(final Context context, final AttributeSet attrs) {
	        super(context, attrs);
	        
	       }
	  @Override
	    public CharSequence getSummary() {
	        return getEntry();
	    }
	  @Override
      protected void onDialogClosed(boolean positiveResult) {
          super.onDialogClosed(positiveResult);
          // Without this call the summary keeps showing the previous entry until the screen is
          // redrawn.
          this.notifyChanged();//needed to update summary, etc
  }
}
