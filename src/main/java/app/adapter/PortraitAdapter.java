/*
 * Shows movies as portrait posters in a list, each with a badge counting videos not yet seen.
 * onBindViewHolder hands each Movie to the holder's bind method. That method loads the poster with
 * Picasso and reads the seen count from the shared AppDatabaseHelper store. The badge shows the
 * decoded file count minus that seen count. A poster tap logs an analytics event and opens
 * MovieWebDetailActivity with the decoded movie id.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppDatabaseHelper;
import app.model.Movie;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.global.MyApplication;

import java.util.List;

public class PortraitAdapter extends RecyclerView.Adapter<PortraitAdapter.PortraitViewHolder> {

    private Context context;
    private Activity activity;
    private List<Movie> items;
    private AppDatabaseHelper store;

    public PortraitAdapter(Context context, Activity activity, List<Movie> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        // The context is cast to Activity here, so passing a non-Activity Context throws
        // ClassCastException.
        store = AppDatabaseHelper.getInstance((Activity) context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PortraitViewHolder holder, int position) {
        Movie movie = items.get(position);

        holder.bind(movie);
    }

    @Override
    public PortraitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, unlike the adapters that cache an inflater from the
        // constructor's context.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_portrait_item, parent, false);
        return new PortraitViewHolder(itemView);
    }

    public class PortraitViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView countBadge;

        public PortraitViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.imgPortrait);
            countBadge = (TextView) itemView.findViewById(R.id.txt_video_count);
        }

        /**
         * Final so the click listener can reference the movie; bind runs on every (re)bind and
         * overwrites poster, badge and listener.
         */
        public void bind(final Movie movie) {
            // Without an image the poster shows the placeholder.
            if (movie.getImage() != null && !movie.getImage().equals("")) {
                // The stored image string is decoded before it is handed to Picasso.
                Picasso.get().load(AppUtils.decodeUrl(movie.getImage())).placeholder(R.drawable.placeholder_144x214).into(poster);
            } else {
                Picasso.get().load(R.drawable.placeholder_144x214).into(poster);
            }

            // Badge shows the videos of this movie not yet seen
            int videosSeen = 0;
            if (movie.getMovieId() != null && !movie.getMovieId().equals("")) {
                // The store is keyed by the decoded movie id; without an id the seen count stays
                // 0.
                videosSeen = store.getMovieSeenCount(AppUtils.decodeUrl(movie.getMovieId()));
            }

            if (movie.getFileCount() != null && !movie.getFileCount().equals("")) {
                // Example: a file count of "12" with 5 seen gives 7, shown on the badge; with 12
                // or more seen the result is 0 or below and the badge is hidden. A decoded count
                // that is not an integer throws NumberFormatException.
                int unseenCount = Integer.parseInt(AppUtils.decodeUrl("" + movie.getFileCount())) - videosSeen;
                if (unseenCount > 0) {
                    countBadge.setVisibility(View.VISIBLE);
                    countBadge.setText("" + unseenCount);
                } else {
                    countBadge.setVisibility(View.GONE);
                }
            } else {
                countBadge.setVisibility(View.GONE);
            }

            // This tap has no connectivity check, unlike the notification adapters.
            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME, "Action-click", " Movie :" + AppUtils.decodeUrl(movie.getMovieId()) + " click");
                    Intent intent = new Intent(activity, MovieWebDetailActivity.class);
                    // The id is decoded before being sent, so the detail screen receives the plain
                    // movie id.
                    intent.putExtra("movie_id", AppUtils.decodeUrl(movie.getMovieId()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Starting activity from recycler view
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });
        }
    }
}
