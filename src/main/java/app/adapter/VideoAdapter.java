/*
 * Lists a movie's videos, each a Section, as cards showing a thumbnail, a title, a release date, a
 * like count and a view count. Most fields are decoded with AppUtils.decodeUrl before display.
 * onCreateViewHolder inflates a row and the holder caches its views; onBindViewHolder fills every
 * field, clearing or defaulting empty ones so recycled rows are overwritten. A tap logs an
 * analytics event and builds a YoutubeVideoPlayer intent when the row has a YouTube id. It starts
 * that player only when online and shows a toast otherwise. Every row sends the single movieId
 * given to the constructor.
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

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private Context context;
    private Activity activity;
    private List<Section> items;
    private LayoutInflater inflater;
    /**
     * One movie id for the whole list, sent as MOVIE_ID for every row.
     */
    private String movieId = "";

    public VideoAdapter(Context context, Activity activity, List<Section> sections, String movieId) {
        this.context = context;
        this.activity = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.movieId = movieId;
        this.items = sections;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        final Section video = items.get(position);

        //Load thumb image
        if (video.getImage() != null && !video.getImage().equals("")) {
            Picasso.get().load(AppUtils.decodeUrl(video.getImage())).placeholder(R.drawable.placeholder).into(holder.thumbnail);
        } else {
            Picasso.get().load(R.drawable.placeholder).into(holder.thumbnail);
        }

        //Display like count
        if (video.getTotalLike() != null && !video.getTotalLike().equals("")) {
            // The decoded total is parsed, so "0" shows an empty label and "15" shows "15"; a
            // non-numeric value throws NumberFormatException.
            if (Integer.parseInt(AppUtils.decodeUrl(video.getTotalLike())) != 0) {
                holder.likeCount.setText(AppUtils.decodeUrl(video.getTotalLike()));
            } else {
                holder.likeCount.setText("");
            }
        } else {
            holder.likeCount.setText("");
        }

        if (video.getTotalView() != null && !video.getTotalView().equals("")) {
            // A missing view count displays "0", while a missing like count displays nothing.
            holder.viewCount.setText(AppUtils.decodeUrl(video.getTotalView()));
        } else {
            holder.viewCount.setText("0");
        }

        //Set view title
        if (video.getName() != null && !video.getName().equals("")) {
            // Empty fields are set to "" explicitly so a recycled holder never keeps a previous
            // row's text.
            holder.title.setText(AppUtils.decodeUrl(video.getName()));
        } else {
            holder.title.setText("");
        }

        //Set release date
        if (video.getReleaseDate() != null && !video.getReleaseDate().equals("")) {
            // Example: a decoded date of "2 days ago" displays as "Published 2 days ago".
            holder.releaseDate.setText("Published " + AppUtils.decodeUrl(video.getReleaseDate()));
        } else {
            holder.releaseDate.setText("");
        }

        //Play video click listener
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs before the YouTube id and network checks, so it happens on every tap.
                MyApplication.getInstance(context).trackEvent(AppUtils.MOVIE_DETAIL_ACTIVITY_NAME, "Action-click", " Video : " + AppUtils.decodeUrl(video.getSectionId()) + " click");
                // The checks below run on the decoded values, so the id test applies to the text
                // after decodeUrl.
                String youtubeId = AppUtils.decodeUrl(video.getYoutubeId());
                String videoId = AppUtils.decodeUrl(video.getSectionId());
                String isLike = AppUtils.decodeUrl(video.getIsLike());
                String shareUrl = AppUtils.decodeUrl(video.getShareUrl());

                // Without a YouTube id the tap does nothing beyond the analytics event logged
                // above.
                if (youtubeId == null || youtubeId.equals("")) { //Then don't do anything
                } else {
                    Intent intent = new Intent(context, YoutubeVideoPlayer.class);

                    intent.putExtra("YOUTUBE_VIDEO_ID", "" + youtubeId);
                    intent.putExtra("VIDEO_ID", "" + videoId);
                    // Uses the adapter-level movieId, not a per-row id.
                    intent.putExtra("MOVIE_ID", "" + movieId);
                    intent.putExtra("IS_LIKE", "" + isLike);

                    if (shareUrl != null && !shareUrl.equals("")) {
                        intent.putExtra("SHARE_URL", "" + shareUrl);
                    } else {
                        intent.putExtra("SHARE_URL", "");
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //To open in separate task
                    // The intent is built first and connectivity is checked only at launch;
                    // offline taps show the toast instead.
                    if (AppUtils.isNetworkConnected(context)) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Finds each child view once per holder so binds only set values.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title, releaseDate, likeCount, viewCount;
        public CardView card;
        public View rootView;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = (ImageView) view.findViewById(R.id.img_song_video_item);
            card = (CardView) view.findViewById(R.id.card_view);
            likeCount = (TextView) view.findViewById(R.id.txt_like_video_item);
            title = (TextView) view.findViewById(R.id.txt_title_video_item);
            releaseDate = (TextView) view.findViewById(R.id.txt_release_video_item);
            viewCount = (TextView) view.findViewById(R.id.txt_view_video_item);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row after the holder is returned.
        View itemView = inflater
                .inflate(R.layout.movie_detail_video_item, parent, false);
        return new VideoViewHolder(itemView);
    }
}
