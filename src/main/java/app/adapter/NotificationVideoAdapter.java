/*
 * Lists video notifications, each a Section, as cards with a thumbnail, a title and a label-based
 * description. onCreateViewHolder inflates the row and the holder caches its views;
 * onBindViewHolder fills them and sets a tap listener. A tap checks connectivity, logs an
 * analytics event and, if the row has a YouTube id, starts YoutubeVideoPlayer. The extras passed
 * are the YouTube id, the video id, the row's own movie id, the like flag, a source tag and a
 * share URL. Offline taps only show a toast.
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

import app.model.Section;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.lordenix.R;
import com.lordenix.YoutubeVideoPlayer;
import com.lordenix.global.MyApplication;

import java.util.List;

public class NotificationVideoAdapter extends RecyclerView.Adapter<NotificationVideoAdapter.NotificationVideoViewHolder> {

    private Context context;
    private Activity activity;
    private List<Section> items;
    private LayoutInflater inflater;

    /**
     * The movieId argument is not stored; movie ids come from each row at tap time.
     */
    public NotificationVideoAdapter(Context context, Activity activity, List<Section> sections, String movieId) {
        this.context = context;
        this.activity = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = sections;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationVideoViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture it.
        final Section video = items.get(position);
        //Load thumb image
        if (video.getImage() != null && !video.getImage().equals("")) {
            // The image string is passed to Picasso as it is, with no decodeUrl step.
            Picasso.get().load(video.getImage()).placeholder(R.drawable.placeholder).into(holder.thumbnail);
        } else {
            // Picasso loads the placeholder resource itself, so any earlier load into this
            // recycled ImageView is replaced.
            Picasso.get().load(R.drawable.placeholder).into(holder.thumbnail);
        }

        //Set view title
        if (video.getName() != null && !video.getName().equals("")) {
            holder.title.setText(video.getName());
        }

        //Set description
        if (video.getSectionLabel() != null && !video.getSectionLabel().equals("")) {
            holder.description.setText(video.getSectionLabel());
        }

        //Play video click listener
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so offline taps neither log an event nor start
                // playback.
                if (AppUtils.isNetworkConnected(context)) {
                    MyApplication.getInstance(context).trackEvent(AppUtils.NOTIFICATION_ACTIVITY_NAME, "Action-click", " Video : " + AppUtils.decodeUrl(video.getSectionId()) + " click");
                    String youtubeId = video.getYoutubeId();
                    String videoId = video.getSectionId();
                    String isLike = video.getIsLike();
                    String shareUrl = video.getShareUrl();
                    // Each item sends its own movie id, so rows can belong to different movies.
                    String movieId = video.getMovieId();
                    // A row with no YouTube id ends the tap here, after the analytics event has
                    // been logged.
                    if (youtubeId == null || youtubeId.equals("")) {
                        //Then don't do anything
                    } else {
                        Intent intent = new Intent(context, YoutubeVideoPlayer.class);
                        // Each "" + concatenation turns a null value into the text "null" rather
                        // than a missing extra.
                        intent.putExtra("YOUTUBE_VIDEO_ID", "" + youtubeId);
                        intent.putExtra("VIDEO_ID", "" + videoId);
                        intent.putExtra("MOVIE_ID", "" + movieId);
                        intent.putExtra("IS_LIKE", "" + isLike);
                        // Tells YoutubeVideoPlayer which screen launched it; the value is matched
                        // exactly as written.
                        intent.putExtra("from", "NotifiacationVideoAdapter");
                        // SHARE_URL is always present in the intent, and it is an empty string
                        // when the row has none.
                        if (shareUrl != null && !shareUrl.equals("")) {
                            intent.putExtra("SHARE_URL", "" + shareUrl);
                        } else {
                            intent.putExtra("SHARE_URL", "");
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Starting activity from recycler view
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public NotificationVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the row.
        View itemView = inflater
                .inflate(R.layout.notification_detail_video_item, parent, false);
        return new NotificationVideoViewHolder(itemView);
    }

    /**
     * Caches the thumbnail, title, description and card views once per holder for reuse across
     * binds.
     */
    class NotificationVideoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbnail;
        public TextView title;
        public TextView description;
        public CardView card;

        public NotificationVideoViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = (ImageView) view.findViewById(R.id.img_song_video_item);
            card = (CardView) view.findViewById(R.id.card_view);
            title = (TextView) view.findViewById(R.id.txt_title_video_item);
            description = (TextView) view.findViewById(R.id.txt_description_video_item);
        }
    }
}
