/*
 * Lists promo videos with thumbnail, name, publish date and like state, and opens the YouTube
 * player screen when a row is tapped. onBindViewHolder fills each row from its Movie and attaches
 * a click listener that captures that promo and its position. The tap passes the whole promo list,
 * the tapped position and the movie ids string to YoutubeVideoPlayer, and it starts the player
 * only when the network is connected.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Movie;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.lordenix.R;
import com.lordenix.YoutubeVideoPlayer;

import java.io.Serializable;
import java.util.List;

public class PromoVideoAdapter extends RecyclerView.Adapter<PromoVideoAdapter.PromoViewHolder> {

    private Context context;
    private Activity activity;
    private int lastPosition = 0;
    /**
     * Static, so it is shared by all instances and ends up holding the like state of whichever
     * promo was bound last.
     */
    public static boolean liked = false;
    private List<Movie> promos;
    /**
     * Passed unchanged to the player as the "movie_ids" extra.
     */
    String movieIds;

    public PromoVideoAdapter(Context context, Activity activity, List<Movie> items, String movieIds) {
        this.context = context;
        this.activity = activity;
        this.movieIds = movieIds;
        promos = items;
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    @Override
    public void onBindViewHolder(final PromoViewHolder holder, final int position) {

        final Movie promo = promos.get(position);

        // A null entry leaves the row as inflated, with no click listener attached.
        if (promo != null) {
            // Thumbnail, name and date are set only when their values are non-empty; otherwise the
            // view is not touched.
            if (promo.getImage() != null && !"".equals(promo.getImage())) {
                Picasso.get().load(AppUtils.decodeUrl(promo.getImage())).placeholder(R.drawable.placeholder).into(holder.thumbnail);
            }

            if (promo.getName() != null && !"".equals(promo.getName())) {
                holder.nameView.setText(AppUtils.decodeUrl(promo.getName()));
            }

            if (promo.getPublish() != null && !promo.getPublish().equals("")) {
                holder.dateView.setText(AppUtils.decodeUrl(promo.getPublish()));
            }
            // This comparison is case-sensitive: only a decoded "yes" shows the filled favorite
            // icon.
            if (promo.getIsLike() != null && AppUtils.decodeUrl(promo.getIsLike()).equals("yes")) {
                liked = true;
                holder.likeButton.setImageResource(R.drawable.ic_favorite);
            } else {
                liked = false;
                holder.likeButton.setImageResource(R.drawable.like_icon);
            }
            if (promo.getTotalLike() != null && !promo.getTotalLike().equals("")) {
                String likeCount = AppUtils.decodeUrl(promo.getTotalLike());
                // "0" and "1" take the singular and any other text the plural, so "12" gives "12
                // Likes" and "0" gives "0 Like".
                if (!likeCount.equals("0") && !likeCount.equals("1")) {
                    holder.likeCountView.setText(likeCount + " Likes");
                } else {
                    holder.likeCountView.setText(likeCount + " Like");
                }

            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String youtubeId = AppUtils.decodeUrl(promo.getYoutubeId());
                    String vidId = AppUtils.decodeUrl(promo.getMovieId());
                    String isLike = AppUtils.decodeUrl(promo.getIsLike());
                    String shareUrl = AppUtils.decodeUrl(promo.getShareUrl());
                    // Nothing happens for a promo without a decoded YouTube id.
                    if (youtubeId != null && !youtubeId.equals("")) {
                        Intent intent = new Intent(context, YoutubeVideoPlayer.class);
                        // The cast requires the list to be Serializable, as an ArrayList is. The
                        // position is the one captured when this row was bound.
                        intent.putExtra("PROMOLIST", (Serializable) promos);
                        intent.putExtra("CLICK_POSITION", position);
                        intent.putExtra("frompromo", "promovideos");
                        intent.putExtra("YOUTUBE_VIDEO_ID", "" + youtubeId);
                        intent.putExtra("VIDEO_ID", "" + vidId);
                        intent.putExtra("IS_LIKE", "" + isLike);
                        intent.putExtra("movie_ids", movieIds);
                        // SHARE_URL is always put, as an empty string when there is no share URL,
                        // so the extra is never missing.
                        if (shareUrl != null && !shareUrl.equals("")) {
                            intent.putExtra("SHARE_URL", "" + shareUrl);
                        } else {
                            intent.putExtra("SHARE_URL", "");
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The intent is built first but started only when connected; when offline,
                        // the user gets the no-internet toast instead.
                        if (AppUtils.isNetworkConnected(context)) {
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });
        }
    }


    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.promos_video_item, parent, false);
        return new PromoViewHolder(itemView);
    }

    public static class PromoViewHolder extends RecyclerView.ViewHolder {


        ImageView thumbnail;
        TextView nameView;
        TextView dateView;
        TextView likeCountView;
        ImageView likeButton;
        RelativeLayout container;

        public PromoViewHolder(View view) {
            super(view);

            likeButton = (ImageView) view.findViewById(R.id.img_favorite);
            thumbnail = (ImageView) view.findViewById(R.id.img_promos_video);
            nameView = (TextView) view.findViewById(R.id.txt_movie_name);
            dateView = (TextView) view.findViewById(R.id.txt_movie_date);
            likeCountView = (TextView) view.findViewById(R.id.txt_movie_like);
            container = (RelativeLayout) view.findViewById(R.id.relMainView);
        }
    }


}
