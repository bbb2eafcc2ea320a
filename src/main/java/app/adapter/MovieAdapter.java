/*
 * Binds a list of movie sections into cards. Each card shows a poster and, when the section has a
 * file count, a badge with how many of its videos local history has not recorded as seen. Every
 * bind queries AppDatabaseHelper for the section's seen count, so the badge reflects history at
 * bind time. Tapping a card opens the movie detail screen when a network connection exists, or
 * shows a no-internet toast otherwise.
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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.global.MyApplication;

import app.ads.AppDatabaseHelper;
import app.model.Section;
import app.util.AppUtils;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private Context context;
    private List<Section> items;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The helper instance comes from getInstance and is read on every bind to get per-movie seen
     * counts.
     */
    private AppDatabaseHelper history;

    public MovieAdapter(Context context, Activity activity, List<Section> items) {
        this.context = context;
        this.activity = activity;
        // The inflater is created once from context and reused by onCreateViewHolder for every
        // card.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        history = AppDatabaseHelper.getInstance(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView titleText, categoryText,videoCountText;
        public View rootView;
        public CardView card;


        public MovieViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            poster = (ImageView) itemView.findViewById(R.id.img_song);
            card = (CardView) itemView.findViewById(R.id.card_view);
            categoryText = (TextView) itemView.findViewById(R.id.txt_movie_category_tabitem_movie);
            titleText = (TextView) itemView.findViewById(R.id.txt_title_tabitm_movie);
            videoCountText = (TextView) itemView.findViewById(R.id.txt_video_count);
        }
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        final Section section = items.get(position);
        if (section != null) {
            // The seen count is looked up by the decoded section id.
            int movieSeenCount = history.getMovieSeenCount(AppUtils.decodeUrl(section.getSectionId()));
            if(section.getFileCount()!=null && !section.getFileCount().equals("")) {
                // The file count is concatenated onto "" to make it a String, then URL-decoded and
                // parsed. A non-numeric value makes parseInt throw, while a null or empty count
                // skips the badge entirely.
                int videoCount = Integer.parseInt(AppUtils.decodeUrl("" + section.getFileCount()));
                // For example, 12 files with 5 seen shows "7". 5 files with 7 seen gives -2, which
                // hides the badge just as 0 does.
                int remainingCount = videoCount - movieSeenCount;
                if(remainingCount > 0){
                    holder.videoCountText.setVisibility(View.VISIBLE);
                    holder.videoCountText.setText(""+remainingCount);
                }else{
                    holder.videoCountText.setVisibility(View.GONE);
                }
            }else{
                holder.videoCountText.setVisibility(View.GONE);
            }
            String imgUrl = section.getImage();
            // A null or empty image URL sets the placeholder directly. Otherwise Picasso shows the
            // placeholder while it loads the decoded URL.
            if (imgUrl != null && !imgUrl.equals("")) {
                Picasso.get()
                        .load(AppUtils.decodeUrl(imgUrl))
                        .placeholder(R.drawable.placeholder_144x214)
                        .into(holder.poster);
            } else {
                holder.poster.setImageResource(R.drawable.placeholder_144x214);
            }

        }

        // The listener captures this bind's section, so the id and name sent in the intent belong
        // to the card that was tapped.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkConnected(context)) {
                    MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME,"Action-click"," Movie :"+AppUtils.decodeUrl(section.getSectionId())+" click");
                    Intent intent = new Intent(activity, MovieWebDetailActivity.class);
                    // Both extras are concatenated onto "" to make Strings. The detail screen
                    // receives the decoded id and name.
                    intent.putExtra("movie_id", ""+ AppUtils.decodeUrl(section.getSectionId()));
                    intent.putExtra("movie_name", "" + AppUtils.decodeUrl(section.getName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.tab_item_movies, parent, false);
        return new MovieViewHolder(itemView);
    }


}
