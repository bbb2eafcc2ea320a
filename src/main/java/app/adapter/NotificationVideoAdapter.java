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

/**
 * Unlike VideoAdapter, item values are used as given, without decodeUrl, except in the click log.
 * The constructor's movieId parameter is not stored.
 */
public class NotificationVideoAdapter extends RecyclerView.Adapter<NotificationVideoAdapter.NotificationVideoViewHolder> {

    private Context context;
    private Activity activity;
    private List<Section> items;
    private LayoutInflater inflater;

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
        final Section song = items.get(position);
        //Load thumb image
        if (song.getImage() != null && !song.getImage().equals("")) {
            // The image URL is loaded as given. With none, the placeholder is loaded so a reused
            // row does not keep an old thumbnail.
            Picasso.get().load(song.getImage()).placeholder(R.drawable.placeholder).into(holder.thumbnail);
        } else {
            Picasso.get().load(R.drawable.placeholder).into(holder.thumbnail);
        }

        //Set view title
        if (song.getName() != null && !song.getName().equals("")) {
            // A null or empty name or label leaves the text as it was.
            holder.title.setText(song.getName());
        }

        //Set description
        if (song.getSectionLabel() != null && !song.getSectionLabel().equals("")) {
            holder.description.setText(song.getSectionLabel());
        }

        //Play video click listener
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked first, so offline taps are neither logged nor opened.
                if (AppUtils.isNetworkConnected(context)) {
                    MyApplication.getInstance(context).trackEvent(AppUtils.NOTIFICATION_ACTIVITY_NAME, "Action-click", " Video : " + AppUtils.decodeUrl(song.getSectionId()) + " click");
                    String videoId = song.getYoutubeId();
                    String songId = song.getSectionId();
                    String isLike = song.getIsLike();
                    String shareUrl = song.getShareUrl();
                    // Each item sends its own movie id, so rows can belong to different movies.
                    String movieId = song.getMovieId();
                    // A blank YouTube id makes the tap do nothing.
                    if (videoId == null || videoId.equals("")) {
                        //Then don't do anything
                    } else {
                        Intent intent = new Intent(context, YoutubeVideoPlayer.class);
                        intent.putExtra("YOUTUBE_VIDEO_ID", "" + videoId);
                        intent.putExtra("VIDEO_ID", "" + songId);
                        // "" + value turns a null into the text "null".
                        intent.putExtra("MOVIE_ID", "" + movieId);
                        intent.putExtra("IS_LIKE", "" + isLike);
                        // This extra marks the launch as coming from this adapter. The value is
                        // sent exactly as written.
                        intent.putExtra("from", "NotifiacationVideoAdapter");
                        if (shareUrl != null && !shareUrl.equals("")) {
                            intent.putExtra("SHARE_URL", "" + shareUrl);
                        } else {
                            intent.putExtra("SHARE_URL", "");
                        }
                        // The flag is needed because context may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Starting activity from recycler view
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public NotificationVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View movieView = inflater
                .inflate(R.layout.notification_detail_video_item, parent, false);
        return new NotificationVideoViewHolder(movieView);
    }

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
