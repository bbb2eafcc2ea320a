/*
 * Feeds a spinner from a list of strings and sets each row's text directly from that list, for
 * both the closed view and the drop-down views.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter<String> {


    private Context context;
    private List<String> items;


    public StringSpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        // The count comes from this adapter's own list reference rather than from the superclass.
        return items.size();

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The layout given as resource must have a TextView root, since the view from the
        // superclass is cast to TextView.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(items.get(position));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(items.get(position));
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;

    }


}
