/*
 * Shows each Movie name as a tappable text caption. When the adapter was given a non-empty filter
 * key, tapping a caption opens AllPortraitItemActivity with that key, the row's decoded id and its
 * decoded name. With an empty key the captions only display text.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordenix.AllPortraitItemActivity;
import com.lordenix.R;

import app.model.Movie;
import app.util.AppUtils;

import java.util.List;

public class CaptionAdapter extends RecyclerView.Adapter<CaptionAdapter.CaptionViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * The constructor always overwrites this empty default; the click listener reads the key to
     * decide whether taps do anything.
     */
    private String filterKey ="";
    private List<Movie> items;

    public CaptionAdapter(Context ctx, Activity activity,List<Movie> items, String filterKey) {
        this.context=ctx;
        this.activity =activity;
        this.filterKey =filterKey;
        this.items =items;
    }

    @Override
    public CaptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.raw_caption_item, parent, false);
        return new CaptionViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CaptionViewHolder holder, final int position) {
        // The name passes through AppUtils.decodeUrl, so captions show the decoded form.
        holder.caption.setText(AppUtils.decodeUrl(items.get(position).getName()));

        // position is the final value captured at bind time, and the listener uses it to look up
        // the row when tapped.
        holder.caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty key makes the tap do nothing, so the caption behaves as a plain label.
                if (filterKey.equals("")){
                    return;
                }
                Intent intent = new Intent(context, AllPortraitItemActivity.class);
                intent.putExtra("title", AppUtils.decodeUrl(items.get(position).getName()));
                // The receiving screen gets the filter key unchanged alongside the row's decoded
                // id, so it knows both the filter kind and which value was chosen.
                intent.putExtra("filter_key", filterKey);
                intent.putExtra("filter_id", AppUtils.decodeUrl(items.get(position).getMovieId()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
    }

    /**
     * Static, because it needs nothing from the adapter and only caches the caption view.
     */
    public static class CaptionViewHolder extends RecyclerView.ViewHolder {
        TextView caption;

        public CaptionViewHolder(View itemView) {
            super(itemView);
            caption =itemView.findViewById(R.id.txt_caption);
        }

    }

}
