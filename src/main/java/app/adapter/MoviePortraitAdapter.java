/*
 * Shows movies as a horizontal strip of portrait poster cards, each with an unseen-video badge and
 * a tap that opens the movie's detail screen. getItemViewType marks the first and last positions
 * so onCreateViewHolder can inflate layouts with extra padding at the ends. The holder's bind
 * method then fills the card. The badge compares each movie's file count with the seen count read
 * from AppDatabaseHelper, which is fetched once in the constructor.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppDatabaseHelper;
import app.model.Movie;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.global.MyApplication;

import java.util.List;

public class MoviePortraitAdapter extends RecyclerView.Adapter<MoviePortraitAdapter.PortraitViewHolder> {

    private List<Movie> movies;
    private Context context;
    private Activity activity;
    private AppDatabaseHelper store;

    public MoviePortraitAdapter(Context context, Activity activity, List<Movie> items) {
        this.context = context;
        this.activity = activity;
        this.movies = items;
        // The context is cast to Activity here, so this adapter must be built with an Activity as
        // its context or the cast throws ClassCastException.
        store = AppDatabaseHelper.getInstance((Activity) context);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first item is type 1, the last is 0 and the rest are 2, so three movies get types 1,
        // 2, 0. A single movie is both first and last and gets 1, because the first check wins.
        if (position == 0) {
            return 1;
        }
        if (position == getItemCount() - 1) {
            return 0;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(PortraitViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        holder.bind(movie, position);
    }

    @Override
    public PortraitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 2 uses the plain layout and 0 the end-padded one; anything else, meaning the first
        // item, uses the start-padded layout.
        if (viewType == 2) {
            itemView = inflater.inflate(R.layout.raw_portrait_item_new, parent, false);
            return new PortraitViewHolder(itemView);
        } else if (viewType == 0) {
            itemView = inflater.inflate(R.layout.raw_portrait_item_new_padding_end, parent, false);
            return new PortraitViewHolder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.raw_portrait_item_new_padding, parent, false);
            return new PortraitViewHolder(itemView);
        }
    }

    public class PortraitViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView videoCount;
        private CardView cardView;

        public PortraitViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.imgPortrait);
            videoCount = itemView.findViewById(R.id.txt_video_count);
            cardView = itemView.findViewById(R.id.card_view);

        }

        public void bind(final Movie movie, int position) {
            if (movie.getImage() != null && !movie.getImage().equals("")) {
                Picasso.get().load(AppUtils.decodeUrl(movie.getImage())).placeholder(R.drawable.placeholder_144x214).into(poster);
            }

            int movieSeenCount = 0;
            // The seen count stays 0 when the movie has no id, so the badge then shows the full
            // file count.
            if (movie.getMovieId() != null && !movie.getMovieId().equals("")) {
                movieSeenCount = store.getMovieSeenCount(AppUtils.decodeUrl(movie.getMovieId()));

            }

            if (movie.getFileCount() != null && !movie.getFileCount().equals("")) {
                // The decoded file count must be an integer or parseInt throws. With a file count
                // of 5 and 2 seen, the badge shows 3; with 5 seen it is hidden.
                int unseenCount = Integer.parseInt(AppUtils.decodeUrl("" + movie.getFileCount())) - movieSeenCount;
                if (unseenCount > 0) {
                    videoCount.setVisibility(View.VISIBLE);
                    videoCount.setText("" + unseenCount);
                } else {
                    videoCount.setVisibility(View.GONE);
                }
            } else {
                videoCount.setVisibility(View.GONE);
            }


            // Card height follows the poster's 368x546 aspect ratio
            int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            int margin = (int) activity.getResources().getDimension(R.dimen._80sdp);
            int cardWidth = screenWidth - margin;
            // Uses integer math: a 1080-pixel-wide screen with an 80sdp margin of 200 pixels gives
            // a width of 880 and a height of 880 * 546 / 368 = 1305.
            int cardHeight = (cardWidth * 546) / 368;
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            params.height = cardHeight;
            cardView.setLayoutParams(params);

            poster.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME, "Action-click", " Movie :" + AppUtils.decodeUrl(movie.getMovieId()) + " click");
                    Intent intent = new Intent(activity, MovieWebDetailActivity.class);
                    intent.putExtra("movie_id", AppUtils.decodeUrl(movie.getMovieId()));
                    // NEW_TASK lets the start work when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);

                }
            });

        }
    }
}
