/*
 * Activity offering actions on one audio file whose URI arrives as the "Uri" string extra.
 * onCreate makes the window fill the screen, finds the checkboxes and buttons, and gives each
 * button's listener either this activity, the whole extras bundle or the parsed Uri. The
 * checkboxes, optionsChanged and the layout are public so those listeners can reach them.
 */
package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import obsarix.mp3player.mp3cutter.ringtone.R;

import unnamed.PlayUriClickListener;
import unnamed.OnShareClickListener;
import unnamed.OptionsDoneClickListener;
import unnamed.OptionsTonesClickListener;
import unnamed.SetRingtoneClickListener;
import unnamed.ToggleVisibilityClickListener;
import unnamed.ContactPickClickListener;

public class AudioOptions extends Activity {

    public CheckBox ringtoneCheckBox;
    public CheckBox notificationCheckBox;
    public CheckBox alarmCheckBox;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean optionsChanged = false;
    Button defaultsButton;
    Button assignContactButton;
    Button ringtoneButton;
    Button cutListButton;
    Button playButton;
    Button shareButton;
    Button doneButton;
    public LinearLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.audio_options);

        // MATCH_PARENT for both height and width makes the window fill the screen whatever size
        // its theme gives it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height =  WindowManager.LayoutParams.MATCH_PARENT;
        params.width =  WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);


        layout = (LinearLayout) findViewById(R.id.audio_options_layout);
        ringtoneCheckBox = (CheckBox) findViewById(R.id.FadeIn);
        alarmCheckBox = (CheckBox) findViewById(R.id.Normalize);
        notificationCheckBox = (CheckBox) findViewById(R.id.FadeOut);

        cutListButton = (Button) findViewById(R.id.alarm);
        playButton = (Button) findViewById(R.id.notification);
        shareButton = (Button) findViewById(R.id.contact);
        doneButton = (Button) findViewById(R.id.done);

        defaultsButton = (Button) findViewById(R.id.close);
        assignContactButton = (Button) findViewById(R.id.open);
        ringtoneButton = (Button) findViewById(R.id.ringtone);

        // Requires the "Uri" extra: without extras, or without that key, the bundle or the string
        // is null and onCreate throws.
        Bundle bundle = getIntent().getExtras();
        Uri uri = Uri.parse(bundle.getString("Uri"));

        // The play, share and tones listeners get the whole bundle, while the ringtone and contact
        // listeners get only the parsed Uri.
        playButton.setOnClickListener(new PlayUriClickListener(this,
                bundle));
        shareButton.setOnClickListener(new OnShareClickListener(this, bundle));
        cutListButton.setOnClickListener(new OptionsTonesClickListener(this,
                bundle));
        doneButton.setOnClickListener(new OptionsDoneClickListener(this));

        ringtoneButton
                .setOnClickListener(new SetRingtoneClickListener(this, uri));

        // defaultsButton is wired to the visibility-toggle listener.
        defaultsButton.setOnClickListener(new ToggleVisibilityClickListener(this));

        assignContactButton.setOnClickListener(new ContactPickClickListener(this, uri));

    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
