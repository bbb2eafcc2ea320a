/*
 * Lists regions as checkboxes and tracks which rows are selected through the SelectionAdapter
 * base. It also keeps an outside select-all checkbox in step with that selection.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.SelectionAdapter;
import app.model.Language;

import com.lordenix.R;

import java.util.List;

public class RegionAdapter extends SelectionAdapter<RegionAdapter.RegionViewHolder> {

    private Context context;
    private Activity activity;
    private List<Language> regions;
    private LayoutInflater inflater;
    private CheckBox selectAllBox;


    public RegionAdapter(Activity activity, Context context, List<Language> regions, CheckBox selectAllBox) {
        this.activity = activity;
        this.context = context;
        this.regions = regions;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectAllBox = selectAllBox;

    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, final int position) {

        final Language language = regions.get(position);
        if (language.getName() != null && !language.getName().equals("")) {
            holder.checkBox.setText(language.getName());

        }

        // The checked state is set both ways from the base class selection so a recycled row never
        // keeps another row's check.
        if (isSelected(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Runs on every bind: the select-all box is checked only while every region is selected.
        if (getSelectedCount() == regions.size()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }

        // Taps are taken on the row container, which toggles this position in the base class
        // selection.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position);
            }
        });
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.regional_dialogue_item, parent, false);
        return new RegionViewHolder(itemView);
    }

    public void selectAll() {
        // Returns early when everything is already selected, which also covers an empty list. Only
        // unselected rows are toggled, so selected ones are not flipped off: with 4 regions and 1
        // selected, the other 3 are toggled.
        if (getSelectedCount() != regions.size()) {
            for (int i = 0; i < regions.size(); i++) {
                if (!isSelected(i))
                    toggleSelection(i);
            }
            updateSelectAllState();
        }
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        LinearLayout container;

        public RegionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox_region);
            container = itemView.findViewById(R.id.liner_region_item);
        }
    }
}
