/*
 * Binds notification rows, each a Section, to cards that show a title, a category and a thumbnail.
 * When RecyclerView needs a row, onCreateViewHolder inflates the layout and the holder finds its
 * child views once. onBindViewHolder then fills those views on every bind and attaches a click
 * listener. If the device is online, a tap logs an analytics event and opens
 * MovieWebDetailActivity with the section's id and name. If it is offline, a tap only shows a
 * no-internet toast.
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

import app.ads.AppDatabaseHelper;
import app.model.Section;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.global.MyApplication;

import java.util.List;

public class NotificationMovieAdapter extends RecyclerView.Adapter<NotificationMovieAdapter.NotificationMovieViewHolder> {

    private Context context;
    private Activity activity;
    private List<Section> items;
    private LayoutInflater inflater;
    private AppDatabaseHelper store;

    /**
     * Fetches the LayoutInflater from the system service once, so each onCreateViewHolder call
     * reuses it.
     */
    public NotificationMovieAdapter(Context context, Activity activity, List<Section> sections) {
        this.context = context;
        this.activity = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = sections;
        store = AppDatabaseHelper.getInstance(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationMovieViewHolder holder, int position) {
        // A null entry skips all view filling, but the click listener below is still attached.
        Section section = items.get(position);

        if (section != null) {
            String movieTitle = section.getName();
            String category = section.getSectionLabel();
            String thumbImage = section.getImage();

            // A null or empty title leaves the TextView as it is, with no text set; the category
            // check works the same way.
            if (movieTitle != null && !movieTitle.equals("")) {
                holder.title.setText(movieTitle);
            }

            if (category != null && !category.equals("")) {
                holder.category.setText(category);
            }

            // Picasso shows the placeholder while the remote image loads; with no image URL the
            // placeholder resource is set straight away.
            if (thumbImage != null && !thumbImage.equals("")) {
                Picasso.get().load(thumbImage).placeholder(R.drawable.placeholder_144x214).into(holder.thumbnail);
            } else {
                holder.thumbnail.setImageResource(R.drawable.placeholder_144x214);
            }
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at tap time, not at bind time, so a row bound while
                // offline still opens once the network is back.
                if (AppUtils.isNetworkConnected(context)) {
                    // The logged label carries the decoded section id, for example " Movie : <id>
                    // click".
                    MyApplication.getInstance(context).trackEvent(AppUtils.NOTIFICATION_ACTIVITY_NAME, "Action-click", " Movie : " + AppUtils.decodeUrl(section.getSectionId()) + " click");

                    Intent intent = new Intent(activity, MovieWebDetailActivity.class);
                    // Concatenating with "" makes both extras Strings; a null id or name is sent
                    // as the text "null".
                    intent.putExtra("movie_id", "" + section.getSectionId());
                    intent.putExtra("movie_name", "" + section.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Starting activity from recycler view
                    context.startActivity(intent);
                    // Must follow startActivity so the enter/exit animations replace the default
                    // transition for that launch.
                    activity.overridePendingTransition(R.anim.enter,R.anim.exit);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public NotificationMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        View movieView = inflater
                .inflate(R.layout.notification_item_movies, parent, false);
        return new NotificationMovieViewHolder(movieView);
    }

    /**
     * Looks up each child view once per holder, so binds don't repeat findViewById; videoCount is
     * looked up but not set by this adapter.
     */
    class NotificationMovieViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbnail;
        public TextView title;
        public TextView category;
        public TextView videoCount;
        public CardView card;

        public NotificationMovieViewHolder(View view) {
            super(view);
            this.rootView = view;
            thumbnail = (ImageView) view.findViewById(R.id.img_song);
            card = (CardView) view.findViewById(R.id.card_view);
            title = (TextView) view.findViewById(R.id.txt_title_item_movies);
            videoCount = (TextView) view.findViewById(R.id.txt_video_count);
            category = (TextView) view.findViewById(R.id.txt_movie_category_item_movies);
        }
    }
}
