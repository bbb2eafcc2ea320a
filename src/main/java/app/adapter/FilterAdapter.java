/*
 * Each bind reads a stored sort value from PrefsStore and checks the radio button only when that
 * value equals the row's decoded filter id. Each tap checks the tapped button and passes the
 * decoded filter id to the host activity's own method. This adapter only reads PrefsStore, so a
 * changed choice shows in other rows once the host updates storage and the rows are bound again.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenix.AllPortraitItemActivity;
import com.lordenix.AllPortraitNewActivity;
import com.lordenix.MainActivity;
import com.lordenix.R;

import app.model.Filter;
import app.util.AppUtils;
import app.util.PrefsStore;

import java.util.List;

/**
 * Radio list of filter options whose checked row mirrors a value kept in PrefsStore. Taps are
 * forwarded to MainActivity, AllPortraitNewActivity or AllPortraitItemActivity; for any other host
 * they only check the button.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Filter> items;
    private PrefsStore settings;

    public FilterAdapter(Context ctx, Activity activity, List<Filter> items) {
        this.context=ctx;
        this.activity =activity;
        this.items =items;
        // Built from the activity and read on each bind, so the checked state always reflects the
        // stored value at bind time.
        this.settings=new PrefsStore(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {
            holder.radio.setText(AppUtils.decodeUrl(items.get(position).getName()));

            // No row is checked while the host's stored value is empty.
            String selectedFilterId= activity instanceof AllPortraitNewActivity ? settings.getListSortOrder() : settings.getMainSortKey();
            // For a host that is neither MainActivity nor AllPortraitNewActivity, this stays empty
            // and is compared as such.
            String filterKey="";
            if(!selectedFilterId.equals("")){
                // the stored selection to compare against depends on the hosting screen
                if(activity instanceof MainActivity){
                    filterKey =settings.getMainSortKey();
                }else if(activity instanceof AllPortraitNewActivity){
                    filterKey =settings.getListSortOrder();
                }
                // Example: with MainActivity as host and a stored main sort key of "2", rows whose
                // decoded ids are "1", "2" and "3" bind as unchecked, checked and unchecked.
                if(filterKey.equals(AppUtils.decodeUrl(items.get(position).getFilterId()))){
                    holder.radio.setChecked(true);
                }else {
                    // Holders are recycled, so each path sets the checked state explicitly;
                    // otherwise a reused button would keep its old check mark.
                    holder.radio.setChecked(false);
                }
            }else {
                holder.radio.setChecked(false);
            }

        holder.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the button at once for feedback, before the host reacts to the new id.
                holder.radio.setChecked(true);
                if(activity instanceof MainActivity){
                    ((MainActivity) activity).onFilterChanged(AppUtils.decodeUrl(items.get(position).getFilterId()));

                }else if(activity instanceof AllPortraitNewActivity){
                    ((AllPortraitNewActivity) activity).applySortOrder(AppUtils.decodeUrl(items.get(position).getFilterId()));
                }else if(activity instanceof AllPortraitItemActivity){
                    ((AllPortraitItemActivity) activity).applySortOrder(AppUtils.decodeUrl(items.get(position).getFilterId()));
                }
            }
        });

    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is fetched from the context's system service on each call and stored, but
        // nothing else here reads it.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.raw_filter_dialog_item, parent, false);
        return new FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private RadioButton radio;
        private LinearLayout selectArea;

        public FilterViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.rbFilter);
            selectArea = itemView.findViewById(R.id.llFilterSelect);
        }
    }
}
