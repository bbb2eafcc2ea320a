/*
 * Supplies the pages for a slider ViewPager. Each page inflates an image view, loads the movie's
 * decoded image URL into it, and opens the movie detail screen on tap when a network connection
 * exists. Pages are plain Views, so instantiateItem returns the view itself, isViewFromObject
 * compares by equality, and destroyItem removes that view from the container. No pager state is
 * saved or restored.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;

import app.model.Movie;
import app.util.AppUtils;

import java.util.List;

public class SlidingImageAdapter extends androidx.viewpager.widget.PagerAdapter {
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Movie> items;

    public SlidingImageAdapter(Context context, Activity activity, List<Movie> items) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.slidingimage_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pager);
        final Movie movie = items.get(position);
        // When there is no image URL nothing is loaded, and the image view keeps whatever the
        // layout gives it.
        if (movie.getImage() != null && !movie.getImage().equals("")) {
            Picasso.get()
                    .load(AppUtils.decodeUrl(movie.getImage()))
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkConnected(context)) {
                    //Start the details screen
                    Intent intent = new Intent(activity, MovieWebDetailActivity.class);
                    intent.putExtra("movie_id", "" + AppUtils.decodeUrl(movie.getMovieId()));

                    intent.putExtra("movie_name", "" + AppUtils.decodeUrl(movie.getName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The page has to be attached to the container here. The returned view is also the key
        // that isViewFromObject and destroyItem receive later.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so a plain equality check identifies the page.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view added in instantiateItem is removed here, so pages beyond the offscreen limit
        // do not stay in the container.
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    /**
     * Null means nothing is stored, and restoreState ignores whatever it is given.
     */
    @Override
    public Parcelable saveState() {
        return null;

    }
}
