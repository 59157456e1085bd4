package obsarix.mp3player.mp3cutter.ringtone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.audio.AudioFile;

import unnamed.FinishClickListener;

/**
 * Shows one playlist of the media store: the name given under "title" and the songs of the
 * playlist whose id is the Long extra "playlist".
 */
public class PlaylistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_page);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_press).setOnClickListener(new FinishClickListener(this));
        ArrayList<String> titles = new ArrayList<String>();
        for (AudioFile song : common_class.allSongsByPlayList(this, getIntent().getLongExtra("playlist", -1)))
            titles.add(song.getTitle());
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }
}
