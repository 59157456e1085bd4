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

/**
 * Uses the popup_playlist layout; every button only toasts its own label and closes the popup.
 */
public final class TrackActionMenu extends PopupWindow_alternate implements View.OnClickListener{
	  public TrackActionMenu(View paramView) {
	    super(paramView);
	  }

	  @Override
	  protected final void onCreate() {
	    final ViewGroup localViewGroup = (ViewGroup) ((LayoutInflater) this.anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_playlist, null);
	    // Only buttons that are direct children of a TableRow under the root get this listener.
	    for (int i = 0; i < localViewGroup.getChildCount(); i++) {
	      final View localView = localViewGroup.getChildAt(i);
	      if (localView instanceof TableRow){
	        for (int j = 0; j < ((TableRow) localView).getChildCount(); j++){
	          if (((TableRow)localView).getChildAt(j) instanceof Button) {
	            ((Button)((TableRow)localView).getChildAt(j)).setOnClickListener(this);
	          }
	        }
	      }
	    }
	    this.setContentView(localViewGroup);
	  }

	  @Override
	  public final void onClick(View paramView) {
	    final Button localButton = (Button) paramView;
	    Toast.makeText(this.anchor.getContext(), localButton.getText(), Toast.LENGTH_SHORT).show();
	    this.dismiss();
	  }
	}
