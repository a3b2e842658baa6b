/*
 * Grid adapter over a list of drawable resource ids: for each position it inflates or reuses an
 * icon_list_item cell and sets the id at that position as the cell's image.
 */
package cz.dalririo.smartbrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each drawable of the list in a grid cell of layout icon_list_item.
 */
public class IconViewAdapter extends BaseAdapter {

    private Context context;
    private List<Integer> icons;

    public IconViewAdapter(Context context, List<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    public int getCount() {
        return icons.size();
    }

    public Object getItem(int position) {
        return icons.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so a click reports the two as equal.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A recycled cell is used as it is and only its image is replaced, so the layout is
        // inflated once per visible cell at most.
        if (view == null) {
            // attachToRoot is false because the grid adds the returned view itself.
            view = LayoutInflater.from(context).inflate(R.layout.icon_list_item, parent, false);
        }

        ((ImageView) view.findViewById(R.id.iconImage)).setImageResource(icons.get(position));

        return view;

    }

}
