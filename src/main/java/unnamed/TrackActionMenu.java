/*
 * Popup for a row of the cut-songs list. It inflates popup_playlist, but it attaches itself only
 * to Buttons that sit directly inside a TableRow that is a direct child of the root. Buttons
 * nested any deeper get no listener. A click on a wired button shows that button's label in a
 * short toast and closes the popup; no other action runs.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.Toast;

import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.quickaction.PopupWindow_alternate;

public final class TrackActionMenu extends PopupWindow_alternate implements View.OnClickListener{
	  public TrackActionMenu(View anchor) {
	    super(anchor);
	  }

	  @Override
	  protected final void onCreate() {
	    final ViewGroup layout = (ViewGroup) ((LayoutInflater) this.anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_playlist, null);
	    for (int i = 0; i < layout.getChildCount(); i++) {
	      final View child = layout.getChildAt(i);
	      // Only one level of TableRow is searched; other children of the root are skipped.
	      if (child instanceof TableRow){
	        for (int j = 0; j < ((TableRow) child).getChildCount(); j++){
	          if (((TableRow)child).getChildAt(j) instanceof Button) {
	            ((Button)((TableRow)child).getChildAt(j)).setOnClickListener(this);
	          }
	        }
	      }
	    }
	    this.setContentView(layout);
	  }

	  @Override
	  public final void onClick(View v) {
	    final Button button = (Button) v;
	    Toast.makeText(this.anchor.getContext(), button.getText(), Toast.LENGTH_SHORT).show();
	    this.dismiss();
	  }
	}
