/*
 * ArrayAdapter over file paths that shows each path's file name in a list_item_trimmed row. Rows
 * are recycled through a TrimmedViewHolder stored as the view's tag. Fresh click listeners are
 * attached on every bind, and the icon's listener is also given the holder.
 */
package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import obsarix.mp3player.mp3cutter.ringtone.R;

import unnamed.EmptyClickListener;
import unnamed.ExpandClickListener;
import unnamed.TrimmedViewHolder;

public class AdapterTrimmed extends ArrayAdapter<String> {
    Activity activity;

    /**
     * Holds the same list that is passed to super, so changes made through ArrayAdapter's own
     * methods are also seen here.
     */
    ArrayList<String> items;

    public AdapterTrimmed(Activity activity, int textViewResourceId,
                          ArrayList<String> list) {
        super(activity, textViewResourceId, list);
        this.activity = activity;
        items = list;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        View view = v;
        TrimmedViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflates only when there is no recycled row; attachToRoot is false because the ListView
        // adds the row itself.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_trimmed, parent, false);

            holder = new TrimmedViewHolder();
            holder.title = (TextView) view
                    .findViewById(R.id.listTrackDescription);
            holder.icon = (ImageView) view
                    .findViewById(R.id.expandableListIcone);
            holder.container = (LinearLayout) view
                    .findViewById(R.id.expandableListLayout);
            view.setTag(holder);

        } else {
            // For a recycled row, the holder saved when the row was created supplies the child
            // views, so they are not looked up again.
            holder = (TrimmedViewHolder) view.getTag();
        }
        String path = items.get(pos);
        // Shows only the last path segment, for example ".../Mp3cutter/Trimmed/a.mp3" shows as
        // "a.mp3".
        holder.title.setText(new File(path).getName());
        // Listeners are rebuilt on each bind so a recycled row does not keep listeners that refer
        // to the holder of its earlier position.
        holder.title.setOnClickListener(new EmptyClickListener(this));
        holder.icon.setOnClickListener(new ExpandClickListener(this, holder));

        return view;
    }

}
