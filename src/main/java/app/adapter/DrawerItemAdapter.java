/*
 * Supplies list rows from two parallel inputs matched by index, a list of titles and an array of
 * drawable ids. Each row inflates drawer_layout and fills its text and its background image from
 * those inputs.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvador.mvplayer.R;

import java.util.ArrayList;

public class DrawerItemAdapter extends BaseAdapter {

    public ArrayList<String> titles;
    public int[] icons;
    /**
     * Static, so every instance shares one inflater, taken from the context of the most recently
     * built adapter.
     */
    public static LayoutInflater inflater = null;

    public DrawerItemAdapter(Context context, ArrayList<String> titles, int []icons) {
        this.titles = titles;
        this.icons = icons;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override

    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the title at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = inflater.inflate(R.layout.drawer_layout, null);

        TextView text = vi.findViewById(R.id.tv_title);
        ImageView image = vi.findViewById(R.id.im_icon);

        text.setText(titles.get(position));
        // icons must have at least as many entries as titles, or this index fails.
        image.setBackgroundResource(icons[position]);

        return vi;
    }
}
