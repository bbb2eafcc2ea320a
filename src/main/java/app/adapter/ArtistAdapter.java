/*
 * Renders a list of Movie rows in one of three looks, chosen by the adapter's category string: a
 * round artist picture, an artist picture with a caption, or a colored tile with a label.
 * RecyclerView calls onCreateViewHolder to inflate one row layout that holds the views for all
 * three looks. onBindViewHolder then hands the row's Movie to ArtistViewHolder.bind, which hides
 * the views that look does not use and fills the rest. Image, name, color and id values pass
 * through AppUtils.decodeUrl before use. Tapping a picture opens ArtistDetailActivity, and tapping
 * a tile opens AllPortraitItemActivity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lordenix.AllPortraitItemActivity;
import com.lordenix.ArtistDetailActivity;
import com.lordenix.R;

import app.model.Movie;
import app.util.AppUtils;

import java.util.List;

/**
 * The category is fixed when the adapter is built and is tested case-insensitively on every bind,
 * so all rows share one look; a null category throws a NullPointerException in bind.
 */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {
    private Context context;
    private Activity activity;
    private List<Movie> items;
    private String category;
    private String defaultText ="";
    private boolean enabled=false;

    public ArtistAdapter(Context ctx, Activity activity, List<Movie> items, String category) {
        this.context=ctx;
        this.activity =activity;
        this.category=category;
        this.items =items;
    }

    /**
     * Differs from the four-argument constructor only in setting enabled, which otherwise stays
     * false.
     */
    public ArtistAdapter(Context ctx, Activity activity, List<Movie> items, String category, boolean enabled) {
        this.enabled=enabled;
        this.context=ctx;
        this.activity =activity;
        this.category=category;
        this.items =items;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference and read on every call, so it must be non-null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        // Positions map straight onto the list, with no header or footer rows.
        Movie item = items.get(position);
        holder.bind(item);
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.raw_artist_item, parent, false);
        return new ArtistViewHolder(itemView);
    }

    /**
     * Declared as an inner class so that bind can read the adapter's category, activity and
     * context.
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        private ImageView languageImage;
        private TextView languageName;
        private ImageView artistImage;
        private TextView artistType;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            languageImage = itemView.findViewById(R.id.imgLanguageItem);
            languageName =itemView.findViewById(R.id.txtLanguageName);
            artistImage = itemView.findViewById(R.id.imgArtistItem);
            artistType = itemView.findViewById(R.id.txtArtistType);
        }

        public void bind(final Movie movie) {
            // The "Artist" look shows only the picture; the caption, the tile and the tile label
            // are all hidden.
            if(category.equalsIgnoreCase("Artist")) {
                artistType.setVisibility(View.GONE);
                languageImage.setVisibility(View.GONE);
                artistImage.setVisibility(View.VISIBLE);

                // A recycled holder may have shown its label in a tile look earlier, so the label
                // is hidden again here.
                if (languageName.getVisibility() == View.VISIBLE) {
                    languageName.setVisibility(View.GONE);
                }

                // View.setBackgroundTintList exists only from API 21, so older devices keep the
                // picture's untinted background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    artistImage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#16263F")));
                }

                if (movie.getImage() != null && !"".equals(movie.getImage())) {
                    // The placeholder shows while Picasso loads. With no image value, the
                    // placeholder alone is shown.
                    Picasso.get().load(AppUtils.decodeUrl(movie.getImage())).placeholder(R.drawable.placeholder_artist_144).into(artistImage);
                } else {
                    Picasso.get().load(R.drawable.placeholder_artist_144).into(artistImage);
                }

                // A new listener is set on each bind so that it captures this row's movie rather
                // than the holder's previous one.
                artistImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ArtistDetailActivity.class);
                        intent.putExtra("artist_id", AppUtils.decodeUrl(movie.getMovieId()));
                        // The intent is built with the activity but started through context, and
                        // FLAG_ACTIVITY_NEW_TASK lets that start work even when context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Runs after startActivity so the enter and exit animations replace the
                        // default transition.
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });
            }
                else if(category.equalsIgnoreCase("Cast")) {
                    // The "Cast" look matches the "Artist" look but also shows the caption holding
                    // the person's name.
                    languageImage.setVisibility(View.GONE);
                    artistImage.setVisibility(View.VISIBLE);
                    artistType.setVisibility(View.VISIBLE);

                    if (languageName.getVisibility() == View.VISIBLE) {
                        languageName.setVisibility(View.GONE);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        artistImage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#16263F")));
                    }

                    if (movie.getImage() != null && !"".equals(movie.getImage())) {
                        Picasso.get().load(AppUtils.decodeUrl(movie.getImage())).placeholder(R.drawable.placeholder_artist_144).into(artistImage);
                    } else {
                        Picasso.get().load(R.drawable.placeholder_artist_144).into(artistImage);
                    }

                    if (movie.getName() != null && !"".equals(movie.getName())) {
                        // Puts the caption in the selected state, which a TextView needs before it
                        // scrolls a marquee when its layout sets that ellipsize mode.
                        artistType.setSelected(true);
                        artistType.setText(AppUtils.decodeUrl(movie.getName()));
                    } else {
                        // Clearing the caption stops a recycled holder from showing the previous
                        // row's name.
                        artistType.setText("");
                    }

                    artistImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ArtistDetailActivity.class);
                            intent.putExtra("artist_id", AppUtils.decodeUrl(movie.getMovieId()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    });

                }
            else{
                    // Any other category shows a tinted tile with an optional label in place of a
                    // picture.
                    artistType.setVisibility(View.GONE);
                    artistImage.setVisibility(View.GONE);
                    languageImage.setVisibility(View.VISIBLE);


                    // The tint is applied only when a color is given. Color.parseColor throws
                    // IllegalArgumentException if the decoded value is not a valid color string.
                    if (movie.getColor() != null && !"".equals(movie.getColor())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            languageImage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.decodeUrl(movie.getColor()))));
                        }
                    }

                    // The label is made visible only when a name or a text color is present;
                    // otherwise it keeps the visibility and text left by the holder's previous
                    // bind.
                    if (movie.getName() != null && !"".equals(movie.getName())) {
                        languageName.setVisibility(View.VISIBLE);
                        languageName.setText(AppUtils.decodeUrl(movie.getName()));
                    }

                    if (movie.getTextColor() != null && !"".equals(movie.getTextColor())) {
                        languageName.setVisibility(View.VISIBLE);
                        languageName.setTextColor(Color.parseColor(AppUtils.decodeUrl(movie.getTextColor())));
                    }

                    // Passes the decoded id and name as "id" and "title"; decodeUrl is called on
                    // the name even when the name was empty.
                    languageImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, AllPortraitItemActivity.class);
                            intent.putExtra("id", AppUtils.decodeUrl(movie.getMovieId()));
                            intent.putExtra("title", AppUtils.decodeUrl(movie.getName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    });

                }
        }
    }
}
