/*
 * Supplies the pages of a ViewPager for the login screen, each showing one title string with a
 * fixed icon. The pager calls instantiateItem to build a page and add it to the container, and
 * destroyItem to remove it. isViewFromObject matches pages by their view because the view itself
 * is the page key. No page state is saved or restored.
 */
package app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.lordenix.R;

public class SocialLoginPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] titles;
    /**
     * Indexed by page position, so the titles array must have at most two entries or
     * instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    private int[] icons =new int[]{R.drawable.login_icon1, R.drawable.login_icon2};

    public SocialLoginPagerAdapter(Context context, String[] titles) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.titles =titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.sociallogin_viewpager, container, false);

        String mTitle = titles[position];

        TextView title =  page.findViewById(R.id.txt_helper_pager);
        ImageView img = page.findViewById(R.id.img_viewpager);

        title.setText(mTitle);
        Picasso.get().load(icons[position]).into(img);

        // The page is inserted at child index 0 and is not appended.
        container.addView(page, 0);

        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so equality with the view identifies
        // the page.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null and leaving restoreState empty means pages are rebuilt from the titles
        // after recreation.
        return null;
    }

}
