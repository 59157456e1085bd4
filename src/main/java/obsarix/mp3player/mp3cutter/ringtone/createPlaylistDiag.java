/*
 * Dialog for entering a playlist name, with an action button and a cancel button. The action
 * button is disabled while the text equals the starting name. Its label changes when the typed
 * name already belongs to a playlist. After it closes, getText, isAccepted and getIntent give the
 * name, whether the action button was pressed, and the intent passed in.
 */
package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import obsarix.mp3player.mp3cutter.ringtone.extras.PlaylistUtil;

public class createPlaylistDiag extends Dialog
  implements TextWatcher, View.OnClickListener
{
  private Button actionButton;
  private final int actionLabelRes;
  private boolean accepted;
  private EditText nameEditText;
  private final String initialName;
  private final Intent launchIntent;

  public createPlaylistDiag(Context context, String initialName, int actionLabelRes, Intent launchIntent)
  {
    super(context);
    this.initialName = initialName;
    this.actionLabelRes = actionLabelRes;
    this.launchIntent = launchIntent;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    setContentView(R.layout.playlist_dialog);
    setTitle(R.string.create_playlist);
    this.actionButton = ((Button)findViewById(R.id.action));
    this.actionButton.setOnClickListener(this);
    this.actionButton.setText(this.actionLabelRes);
    findViewById(R.id.cancel).setOnClickListener(this);
    this.nameEditText = ((EditText)findViewById(R.id.playlist));
    // The watcher is added before setText, so the initial name already runs onTextChanged, which
    // starts the action button disabled.
    this.nameEditText.addTextChangedListener(this);
    this.nameEditText.setText(this.initialName);
    this.nameEditText.requestFocus();
  }

  public String getText() {
    return this.nameEditText.getText().toString();
  }

  public Intent getIntent() {
    return this.launchIntent;
  }

  public void afterTextChanged(Editable s)
  {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    String text = s.toString();
    int labelId;
    if (text.equals(this.initialName))
    {
      this.actionButton.setEnabled(false);
    }
    else
    {
      this.actionButton.setEnabled(true);
      labelId = 2131296344;
      long id = PlaylistUtil.getPlaylist(getContext().getContentResolver(), text);
      // getPlaylist returns -1 when no playlist has this name. Only then does the button use
      // actionLabelRes; otherwise it keeps the other label.
      if (id == -1L)
        labelId = this.actionLabelRes;

      this.actionButton.setText(labelId);
    }
  }

  public boolean isAccepted() {
    return this.accepted;
  }

  public void onClick(View v) {
    switch (v.getId())
    {
    case R.id.action:
      // There is no break, so the action button also falls through to dismiss after marking the
      // dialog accepted.
      this.accepted = true;
    case R.id.cancel:
      dismiss();
    }
  }
}
