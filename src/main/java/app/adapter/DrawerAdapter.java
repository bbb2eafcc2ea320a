/*
 * Fills a navigation drawer list from DrawerItem entries, showing each entry's title and icon.
 * Tapping a row passes the item's id to MainActivity.onNavItemSelected, so the activity given to
 * the constructor must be a MainActivity. A tap from any other host would throw a
 * ClassCastException.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenix.MainActivity;
import com.lordenix.R;

import app.model.DrawerItem;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Package-private and kept by reference, so changes to the list show after a notify call on
     * the adapter.
     */
    List<DrawerItem> items;

    public DrawerAdapter(Context ctx, Activity activity, List<DrawerItem> items) {
        this.context=ctx;
        this.activity =activity;
        this.items =items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        final DrawerItem item = items.get(position);
        holder.name.setText(item.getTitle());
        // getIconRes must return a drawable resource id; setImageResource resolves it at bind
        // time.
        holder.icon.setImageResource(item.getIconRes());

        // The whole row area is the click target, not just its text or icon.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)  activity).onNavItemSelected(item.getItemId());
            }
        });
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the context's system service on each call and is stored in the
        // field, which nothing else here reads.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_drawer_item, parent, false);
        return new DrawerViewHolder(view);
    }


    public class DrawerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;
        RelativeLayout root;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.drawer_itemName);
            icon = itemView.findViewById(R.id.drawer_icon);
            root = itemView.findViewById(R.id.relMain);
        }
    }
}
