/*
 * Renders a home screen as a vertical list of sections. Each section becomes either an
 * auto-scrolling image slider or a titled nested list of posters, artists or languages.
 * getItemViewType maps each section's decoded view type to one of four constants.
 * onCreateViewHolder inflates the matching row layout and holder. onBindViewHolder builds a fresh
 * child adapter and layout manager for that row on every bind, either as a horizontal strip with
 * header and see-all button or, in grid mode, as a headerless multi-column grid. A tooltip over
 * the third row's header is shown only while a stored preference flag is unset.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator;
import com.lordenix.AllPortraitItemActivity;
import com.lordenix.AllPortraitNewActivity;
import com.lordenix.R;
import com.lordenix.control.InfiniteViewPager;
import com.lordenix.global.MyApplication;

import app.attrs.Prefs;
import app.listener.InfiniteSliderAdapter;
import app.listener.PaddingItemDecoration;
import app.listener.SpaceItemDecoration;
import app.model.Section;
import app.ui.ViewMeasureUtils;
import app.util.AppUtils;

import java.util.List;

public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Section> items;
    private Context context;
    private Activity activity;

    /**
     * Only four row types exist. "Landscape" and "Square" sections are mapped to TYPE_POSTER, so
     * they reuse the poster row layout and binding.
     */
    private final int TYPE_SLIDER = 0;
    private final int TYPE_POSTER = 1;
    private final int TYPE_LANGUAGE = 2;
    private final int TYPE_ARTIST = 3;


    /**
     * A single decoration is created per adapter and added to each poster row's nested list when
     * its holder is created, so all poster rows share this one instance.
     */
    private PaddingItemDecoration decoration;
    /**
     * When true, every row hides its header and see-all button and lays its children out in a 3-
     * or 4-column grid instead of a horizontal strip. Only the first constructor can set it.
     */
    private boolean gridMode = false;
    /**
     * An empty value means no tab. A non-empty value is forwarded as the tab_id extra, but only by
     * the poster row's see-all action.
     */
    private String tabId = "";
    private int page = 1;

    /**
     * This constructor sets gridMode and leaves tabId empty, so see-all intents from this adapter
     * never carry a tab_id.
     */
    public HomeSectionAdapter(Context context, Activity activity, List<Section> items, boolean gridMode,int page) {
        this.context = context;
        this.activity = activity;
        this.page = page;
        this.items = items;
        this.gridMode = gridMode;
        decoration = new PaddingItemDecoration(activity);
    }

    /**
     * This constructor leaves gridMode false, so every row uses the horizontal layout with a
     * header. It is also the only way to set a non-empty tabId.
     */
    public HomeSectionAdapter(Context context, Activity activity, List<Section> items, int page, String tabId) {
        this.context = context;
        this.activity = activity;
        this.tabId = tabId;
        this.page = page;
        this.items = items;
        decoration = new PaddingItemDecoration(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both fields are URL-decoded and compared ignoring case, so "slider", "Slider" and
        // "SLIDER" all yield TYPE_SLIDER. The checks run in order, and the first match wins.
        String viewType = AppUtils.decodeUrl(items.get(position).getViewType());
        String type = AppUtils.decodeUrl(items.get(position).getType());
        if (viewType.equalsIgnoreCase("Slider")) {
            return TYPE_SLIDER;
        } else if (viewType.equalsIgnoreCase("Poster")) {
            return TYPE_POSTER;
        } else if (viewType.equalsIgnoreCase("Languages")) {
            return TYPE_LANGUAGE;
        } else if (viewType.equalsIgnoreCase("Circle") && type.equalsIgnoreCase("Artist")) {
            return TYPE_ARTIST;
        } else if (viewType.equalsIgnoreCase("Landscape")) {
            return TYPE_POSTER;
        } else if (viewType.equalsIgnoreCase("Square")) {
            return TYPE_POSTER;
        }
        return 79;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding branches on the holder class that onCreateViewHolder produced rather than
        // re-reading the view type. A holder of none of these four classes is left unbound.
        if (holder instanceof GridViewHolder) {
            final Section section = items.get(position);
            if (!gridMode) {
                // The layout manager and child adapter are rebuilt on every bind, because a
                // recycled holder may have been showing a different section's content.
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL, false);
                ((GridViewHolder) holder)
                        .recyclerView
                        .setLayoutManager(layoutManager);
                ((GridViewHolder) holder)
                        .recyclerView.setHasFixedSize(true);
                PortraitAdapter portraitAdapter = new PortraitAdapter(context, activity, items.get(position).getContent());
                ((GridViewHolder) holder).recyclerView.setAdapter(portraitAdapter);
                ((GridViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);
                ((GridViewHolder) holder).headerName.setVisibility(View.VISIBLE);
                ((GridViewHolder) holder).seeMoreButton.setVisibility(View.VISIBLE);
                // A null or empty title sets the header to empty text, so a recycled holder never
                // keeps the previous section's title.
                if (section.getTitle() != null && !section.getTitle().equals("")) {
                    ((GridViewHolder) holder).headerName.setText(AppUtils.decodeUrl(section.getTitle()));
                } else {
                    ((GridViewHolder) holder).headerName.setText("");
                }

                // See-all is offered only when the decoded seeMore value equals "yes" ignoring
                // case. A null value or anything else hides the button, even though it was made
                // visible just above.
                if (section.getSeeMoreData() != null && AppUtils.decodeUrl(section.getSeeMoreData()).equalsIgnoreCase("yes")) {
                    ((GridViewHolder) holder).seeMoreButton.setVisibility(View.VISIBLE);
                    ((GridViewHolder) holder).seeMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Connectivity is checked when the button is tapped, not when the row
                            // is bound. When offline, only a short toast appears and nothing is
                            // started.
                            if (AppUtils.isNetworkConnected(context)) {
                                MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME, "Action-click", "Seall :" + AppUtils.decodeUrl(items.get(position).getType()) + " click");

                                // Poster rows open AllPortraitNewActivity. Artist and language
                                // rows open AllPortraitItemActivity instead. Each passes the
                                // decoded title and type.
                                Intent intent = new Intent(activity, AllPortraitNewActivity.class);
                                intent.putExtra("title", AppUtils.decodeUrl(section.getTitle()));
                                intent.putExtra("type", AppUtils.decodeUrl(section.getType()));

                                // tab_id is added only when tabId is non-empty, which can happen
                                // only through the second constructor.
                                if (!"".equals(tabId)) {
                                    intent.putExtra("tab_id", tabId);
                                }
                                // FLAG_ACTIVITY_NEW_TASK allows startActivity to be called on
                                // context, which need not be an Activity. The transition animation
                                // is still applied through activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    ((GridViewHolder) holder).headerName.setOnClickListener(new View.OnClickListener() {
                        // Tapping the header title forwards the tap to the see-all button, so both
                        // run the same connectivity check and navigation.
                        @Override
                        public void onClick(View view) {
                            ((GridViewHolder) holder).seeMoreButton.performClick();
                        }
                    });

                } else {
                    ((GridViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
                }

                // The tooltip is considered only for a Poster row bound at adapter position 2, and
                // only while the IS_SHOW preference reads false.
                if (AppUtils.decodeUrl(items.get(position).getViewType()).equalsIgnoreCase("Poster") && position == 2 && !Prefs.getBoolean(activity, "IS_SHOW")) {
                    // The flag is written before the tooltip is posted, so rebinding this row, or
                    // any later bind, finds it true and schedules no second tooltip.
                    Prefs.putBoolean(activity, "IS_SHOW", Boolean.TRUE);
                    // The delayed post runs showTooltip about 100 ms after this bind returns, not
                    // while the row is still being bound.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTooltip(((GridViewHolder) holder).headerName, true);
                        }
                    }, 100);
                }

            } else {
                ((GridViewHolder) holder).headerName.setVisibility(View.GONE);
                ((GridViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
                ((GridViewHolder) holder).divider.setVisibility(View.GONE);
                // Grid mode hides the header, the see-all button and the divider. It uses 4
                // columns when AppUtils reports a tablet and 3 otherwise.
                if (AppUtils.isTablet(context)) {
                    GridLayoutManager layoutManager
                            = new GridLayoutManager(context,
                            4);
                    ((GridViewHolder) holder)
                            .recyclerView
                            .setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager
                            = new GridLayoutManager(activity,
                            3);
                    ((GridViewHolder) holder)
                            .recyclerView
                            .setLayoutManager(layoutManager);
                }

                // The grid child list uses the same PortraitAdapter over the section's content as
                // the horizontal case, but without fixed size or disabled nested scrolling.
                PortraitAdapter portraitAdapter = new PortraitAdapter(context, activity, items.get(position).getContent());
                ((GridViewHolder) holder).recyclerView.setAdapter(portraitAdapter);
            }
        } else if (holder instanceof SliderViewHolder) {
            // A slider row shows the section's content as pages of SlidingImageAdapter, which is
            // wrapped in InfiniteSliderAdapter before reaching the pager.
            final InfiniteViewPager pager = ((SliderViewHolder) holder).pager;
            final DotIndicator indicator = ((SliderViewHolder) holder).indicator;
            SlidingImageAdapter slidingImageAdapter = new SlidingImageAdapter(context, activity, items.get(position).getContent());
            InfiniteSliderAdapter sliderAdapter = new InfiniteSliderAdapter(slidingImageAdapter);
            pager.setAdapter(sliderAdapter);
            pager.setPageMargin((int) context.getResources().getDimension(R.dimen._4sdp));
            pager.setBackgroundColor(context.getResources().getColor(R.color.all_item_bg));

            // The number of dots is taken directly from the section's content size, one per slide.
            indicator.setNumberOfItems(items.get(position).getContent().size());
            // Auto-scroll is stopped before the interval is set and then started again, so each
            // bind restarts it with a 10 000 ms interval.
            pager.stopAutoScroll();
            pager.setInterval(10000);
            pager.startAutoScroll();

            // Every slide is kept offscreen-alive.
            pager.setOffscreenPageLimit(items.get(position).getContent().size());
            // A rebound holder drops the listener of its earlier bind, so only one follows the pager.
            pager.clearOnPageChangeListeners();
            // Only onPageScrolled does work. On every scroll step it selects the dot for
            // pager.getCurrentItem(), passing false as the second argument. The other two
            // callbacks are empty.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.setSelectedItem(pager.getCurrentItem(), false);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (holder instanceof ArtistViewHolder) {
            // Artist rows follow the poster branch but use ArtistAdapter tagged "Artist". They
            // have no divider handling and no tooltip, and their see-all opens
            // AllPortraitItemActivity without a tab_id.
            if (!gridMode) {
                final Section section = items.get(position);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL, false);
                ((ArtistViewHolder) holder).recyclerView
                        .setLayoutManager(layoutManager);
                ((ArtistViewHolder) holder)
                        .recyclerView.setHasFixedSize(true);
                ArtistAdapter artistAdapter = new ArtistAdapter(context, activity, section.getContent(), "Artist");
                ((ArtistViewHolder) holder).recyclerView.setAdapter(artistAdapter);
                ((ArtistViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);
                if (section.getTitle() != null && !section.getTitle().equals("")) {
                    ((ArtistViewHolder) holder).headerName.setText(AppUtils.decodeUrl(section.getTitle()));
                } else {
                    ((ArtistViewHolder) holder).headerName.setText("");
                }
                // As with posters, see-all appears only for a decoded "yes", and the header title
                // then forwards taps to the button.
                if (section.getSeeMoreData() != null && AppUtils.decodeUrl(section.getSeeMoreData()).equalsIgnoreCase("yes")) {

                    ((ArtistViewHolder) holder).seeMoreButton.setVisibility(View.VISIBLE);
                    ((ArtistViewHolder) holder).seeMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (AppUtils.isNetworkConnected(context)) {
                                MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME, "Action-click", "Seall :" + AppUtils.decodeUrl(section.getType()) + " click");

                                Intent intent = new Intent(activity, AllPortraitItemActivity.class);
                                intent.putExtra("title", AppUtils.decodeUrl(section.getTitle()));
                                intent.putExtra("type", AppUtils.decodeUrl(section.getType()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    ((ArtistViewHolder) holder).headerName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ArtistViewHolder) holder).seeMoreButton.performClick();
                        }
                    });
                } else {
                    ((ArtistViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
                }

            } else {
                ((ArtistViewHolder) holder).headerName.setVisibility(View.GONE);
                ((ArtistViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
                // The grid variant also picks 4 columns on tablets and 3 otherwise, and hides the
                // header and see-all button.
                if (AppUtils.isTablet(context)) {
                    GridLayoutManager layoutManager
                            = new GridLayoutManager(context,
                            4);
                    ((ArtistViewHolder) holder)
                            .recyclerView
                            .setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager
                            = new GridLayoutManager(activity,
                            3);
                    ((ArtistViewHolder) holder)
                            .recyclerView
                            .setLayoutManager(layoutManager);
                }
                ArtistAdapter artistAdapter = new ArtistAdapter(context, activity, items.get(position).getContent(), "Artist");
                ((ArtistViewHolder) holder).recyclerView.setAdapter(artistAdapter);
            }
        } else if (holder instanceof LanguageViewHolder) {
            // Language rows reuse ArtistAdapter with the tag "Language". Their header and see-all
            // handling matches the artist branch.
            if (!gridMode) {
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL, false);
                ((LanguageViewHolder) holder)
                        .recyclerView
                        .setLayoutManager(layoutManager);
                ((LanguageViewHolder) holder).recyclerView.setHasFixedSize(true);
                ArtistAdapter languageAdapter = new ArtistAdapter(context, activity, items.get(position).getContent(), "Language");
                ((LanguageViewHolder) holder).recyclerView.setAdapter(languageAdapter);
                ((LanguageViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);

                final Section section = items.get(position);
                if (section.getTitle() != null && !section.getTitle().equals("")) {
                    ((LanguageViewHolder) holder).headerName.setText(AppUtils.decodeUrl(section.getTitle()));
                } else {
                    ((LanguageViewHolder) holder).headerName.setText("");
                }
                // The same decoded "yes" rule applies here. The intent carries only title and
                // type.
                if (section.getSeeMoreData() != null && AppUtils.decodeUrl(section.getSeeMoreData()).equalsIgnoreCase("yes")) {
                    ((LanguageViewHolder) holder).seeMoreButton.setVisibility(View.VISIBLE);
                    ((LanguageViewHolder) holder).seeMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (AppUtils.isNetworkConnected(context)) {
                                MyApplication.getInstance(context).trackEvent(AppUtils.HOME_ACTIVITY_NAME, "Action-click", "Seall :" + AppUtils.decodeUrl(section.getType()) + " click");

                                Intent intent = new Intent(activity, AllPortraitItemActivity.class);
                                intent.putExtra("title", AppUtils.decodeUrl(section.getTitle()));
                                intent.putExtra("type", AppUtils.decodeUrl(section.getType()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    ((LanguageViewHolder) holder).headerName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((LanguageViewHolder) holder).seeMoreButton.performClick();
                        }
                    });
                } else {
                    ((LanguageViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
                }


            } else {
                ((LanguageViewHolder) holder).headerName.setVisibility(View.GONE);
                ((LanguageViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
                // The grid layout uses 4 columns on tablets and 3 otherwise, the same as the other
                // row kinds.
                if (AppUtils.isTablet(context)) {
                    GridLayoutManager layoutManager
                            = new GridLayoutManager(context,
                            4);
                    ((LanguageViewHolder) holder)
                            .recyclerView
                            .setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager
                            = new GridLayoutManager(activity,
                            3);
                    ((LanguageViewHolder) holder)
                            .recyclerView
                            .setLayoutManager(layoutManager);
                }
                ArtistAdapter languageAdapter = new ArtistAdapter(context, activity, items.get(position).getContent(), "Language");
                ((LanguageViewHolder) holder).recyclerView.setAdapter(languageAdapter);
            }
        }
    }


    /**
     * Each row is inflated against parent with attachToRoot false, so RecyclerView attaches it
     * itself while the parent's layout params are still applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_POSTER) {
            View view = inflater.inflate(R.layout.mainrecycler_grid_item, parent, false);
            return new GridViewHolder(view);
        } else if (viewType == TYPE_SLIDER) {
            View view = inflater.inflate(R.layout.slidingimage_pager, parent, false);
            return new SliderViewHolder(view);
        } else if (viewType == TYPE_ARTIST) {
            View view = inflater.inflate(R.layout.raw_artist_recycler, parent, false);
            return new ArtistViewHolder(view);
        } else if (viewType == TYPE_LANGUAGE) {
            View view = inflater.inflate(R.layout.raw_recycler_language, parent, false);
            return new LanguageViewHolder(view);
        }
        // Any viewType other than the four constants reaches this throw instead of getting a
        // holder.
        throw new RuntimeException(" there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }


    /**
     * Holds a poster row's views. The shared decoration is added once here, at creation, so
     * rebinding the holder never stacks it again.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView headerName, tooltipText;
        RelativeLayout seeAllLayout, container, mainLayout;
        ImageView seeMoreButton;
        View divider;

        public GridViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView)
                    itemView.findViewById(R.id.child_grid_recyclerview);
            recyclerView.addItemDecoration(decoration);
            headerName = (TextView) itemView.findViewById(R.id.txt_header_name);
            seeAllLayout = (RelativeLayout) itemView.findViewById(R.id.rel_lay_see_all);
            seeMoreButton = (ImageView) itemView.findViewById(R.id.imgSeeMore);
            divider = itemView.findViewById(R.id.view);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_container);
            tooltipText = itemView.findViewById(R.id.txt_tooltip);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rel_main);
        }
    }

    /**
     * Holds a slider row's pager and dot indicator. The pager's listener is reset on each bind in
     * onBindViewHolder.
     */
    class SliderViewHolder extends RecyclerView.ViewHolder {
        DotIndicator indicator;
        InfiniteViewPager pager;
        TextView pagerName;

        public SliderViewHolder(View itemView) {
            super(itemView);
            indicator = (DotIndicator) itemView.findViewById(R.id.indicator1);
            pager = (InfiniteViewPager) itemView.findViewById(R.id.pager);
            pagerName = (TextView) itemView.findViewById(R.id.txt_pager_name);
        }
    }

    class ArtistViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView headerName;
        ImageView seeMoreButton;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView)
                    itemView.findViewById(R.id.recyclerArtist);
            // A SpaceItemDecoration(10) is added once per holder at creation, so rebinding does
            // not add further spacing.
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            headerName = (TextView) itemView.findViewById(R.id.txt_header_name);
            seeMoreButton = (ImageView) itemView.findViewById(R.id.imgSeeMore);
        }
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView headerName;
        ImageView seeMoreButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView)
                    itemView.findViewById(R.id.recyclerLanguage);
            // As with artist rows, the spacing decoration is attached at creation only.
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            headerName = (TextView) itemView.findViewById(R.id.txt_header_name);
            seeMoreButton = (ImageView) itemView.findViewById(R.id.imgSeeMore);
        }
    }

    /**
     * Shows a one-off popup above the anchor. Tapping the popup's main layout dismisses it. Nothing
     * is shown unless isFromFinish is true.
     */
    private void showTooltip(View anchor, final boolean isFromFinish) {
        // A new PopupWindow and a freshly inflated tooltip view are created on each call. The only
        // dismiss path shown is a tap on lin_main.
        final PopupWindow popupWindow = new PopupWindow(activity);
        LayoutInflater layoutInflater
                = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // View to be displayed
        View tooltipView = layoutInflater.inflate(R.layout.tooltip_view_custom, null);
        LinearLayout linearMain = tooltipView.findViewById(R.id.lin_main);
        linearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is touchable but neither focusable nor outside-touchable. Taps inside reach
        // lin_main and dismiss it, while taps elsewhere go to the window underneath and leave it
        // open.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The screen width in pixels drives the horizontal centring below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;


        if (isFromFinish) {
            if (!popupWindow.isShowing()) {

                // This offset centres the tooltip on the screen width and then moves it left by
                // 8sdp, measured from the anchor's left edge. For example, a width of 1080, a
                // tooltip of 400 and 8sdp of 24 give 540 - 200 - 24 = 316.
                int xOffset = (width / 2) - ViewMeasureUtils.getViewWidth(tooltipView) / 2
                        - ((int) activity.getResources().
                        getDimension(R.dimen._8sdp));
                // The negative y offset lifts the popup above the anchor's top, then lowers it by
                // 9sdp. For example, with a tooltip of 120, an anchor of 60 and 9sdp of 27, yOffset
                // is 153.
                int yOffset = ViewMeasureUtils.getViewHeight(tooltipView) + (ViewMeasureUtils.getViewHeight(anchor)) - ((int) activity.getResources().
                        getDimension(R.dimen._9sdp));
                popupWindow.setContentView(tooltipView);
                popupWindow.showAsDropDown(anchor, xOffset, -yOffset);
            }
        }
    }
}
