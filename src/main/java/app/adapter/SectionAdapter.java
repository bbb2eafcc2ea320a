/*
 * Builds a vertical page of sections, each a titled row with its own nested RecyclerView.
 * getItemViewType decodes each section's view type and maps it to artist, promo or grid layouts;
 * onCreateViewHolder inflates the matching holder. onBindViewHolder gives the nested list a new
 * horizontal or vertical LinearLayoutManager and a new child adapter (ArtistAdapter,
 * PromoVideoAdapter or PortraitAdapter) over the section's content. It then sets the header and
 * the "see more" icon. The constructor creates one PaddingItemDecoration, which the artist and
 * grid holders share.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.PaddingItemDecoration;
import app.listener.SpaceItemDecoration;
import app.model.Section;
import app.util.AppUtils;

import com.lordenix.R;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These three values are the only view types onCreateViewHolder accepts.
     */
    private final int VIEW_TYPE_ARTIST = 0;
    private final int VIEW_TYPE_PROMO = 1;
    private final int VIEW_TYPE_GRID = 2;
    private Context context;
    private Activity activity;
    private List<Section> items;
    private PaddingItemDecoration paddingDecoration;
    /**
     * Public and reassigned on every promo bind, so it holds the adapter of the promo section
     * bound most recently.
     */
    public PromoVideoAdapter promoAdapter;
    /**
     * Forwarded to each PromoVideoAdapter; the other child adapters don't receive it.
     */
    String movieId = "";

    public SectionAdapter(Context context, Activity activity, List<Section> items, String movieId) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.movieId = movieId;
        paddingDecoration = new PaddingItemDecoration(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw view type is URL-decoded and compared ignoring case, so "landscape" and
        // "LANDSCAPE" both map to VIEW_TYPE_PROMO.
        String type = AppUtils.decodeUrl(items.get(position).getViewType());

        if (type.equalsIgnoreCase("Circle")) {
            return VIEW_TYPE_ARTIST;
        } else if (type.equalsIgnoreCase("Landscape")) {
            return VIEW_TYPE_PROMO;
        } else if (type.equalsIgnoreCase("Poster")) {
            return VIEW_TYPE_GRID;
        } else {
            // Any other type yields 79, which onCreateViewHolder has no case for, so such a
            // section throws at inflation.
            return 79;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holder classes are chosen by onCreateViewHolder from the view type, so the instanceof
        // checks route the bind to the matching layout.
        if (holder instanceof GridViewHolder) {
            if (items.size() > 0) {
                // A new layout manager and child adapter are made on every bind, so a recycled
                // holder always shows the section now at this position.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                ((GridViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
                ((GridViewHolder) holder).recyclerView.setHasFixedSize(true);
                PortraitAdapter adapter = new PortraitAdapter(context, activity, items.get(position).getContent());
                ((GridViewHolder) holder).recyclerView.setAdapter(adapter);
                ((GridViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);

            }

            Section sectionItem = items.get(position);
            if (sectionItem.getTitle() != null && !sectionItem.getTitle().equals("")) {
                ((GridViewHolder) holder).header.setText(AppUtils.decodeUrl(sectionItem.getTitle()));
            }

            // The icon is shown only when the decoded flag equals "yes" ignoring case; null or any
            // other value hides it.
            if (sectionItem.getSeeMoreData() != null && AppUtils.decodeUrl(sectionItem.getSeeMoreData()).equalsIgnoreCase("yes")) {
                ((GridViewHolder) holder).seeMoreIcon.setVisibility(View.VISIBLE);
            } else {
                ((GridViewHolder) holder).seeMoreIcon.setVisibility(View.GONE);
            }

            ((GridViewHolder) holder).seeAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener acts only when offline, where it shows the no-internet toast.
                    if (!AppUtils.isNetworkConnected(context)) {

                        Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (holder instanceof ArtistViewHolder) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            ((ArtistViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
            ((ArtistViewHolder) holder).recyclerView.setHasFixedSize(true);
            // The artist rows get the label "Cast" as their fourth argument.
            ArtistAdapter adapter = new ArtistAdapter(context, activity, items.get(position).getContent(), "Cast");
            ((ArtistViewHolder) holder).recyclerView.setAdapter(adapter);
            ((ArtistViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);

            Section sectionItem = items.get(position);
            if (sectionItem.getTitle() != null && !sectionItem.getTitle().equals("")) {
                ((ArtistViewHolder) holder).header.setText(AppUtils.decodeUrl(sectionItem.getTitle()));
            }

            if (sectionItem.getSeeMoreData() != null && AppUtils.decodeUrl(sectionItem.getSeeMoreData()).equalsIgnoreCase("yes")) {
                ((ArtistViewHolder) holder).seeMoreIcon.setVisibility(View.VISIBLE);
            } else {
                ((ArtistViewHolder) holder).seeMoreIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof PromosViewHolder) {
            // Promo sections stack their items vertically, while the artist and grid sections
            // scroll horizontally.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            ((PromosViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
            ((PromosViewHolder) holder).recyclerView.setHasFixedSize(true);
            promoAdapter = new PromoVideoAdapter(context, activity, items.get(position).getContent(), movieId);
            ((PromosViewHolder) holder).recyclerView.setAdapter(promoAdapter);
            ((PromosViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);

            Section sectionItem = items.get(position);
            if (sectionItem.getTitle() != null && !sectionItem.getTitle().equals("")) {
                ((PromosViewHolder) holder).header.setText(AppUtils.decodeUrl(sectionItem.getTitle()));
            }

            if (sectionItem.getSeeMoreData() != null && AppUtils.decodeUrl(sectionItem.getSeeMoreData()).equalsIgnoreCase("yes")) {
                ((PromosViewHolder) holder).seeMoreIcon.setVisibility(View.VISIBLE);
            } else {
                ((PromosViewHolder) holder).seeMoreIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One inflater from the parent's context serves every view type.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_ARTIST:
                View artistView = inflater.inflate(R.layout.raw_artist_recycler, parent, false);
                holder = new ArtistViewHolder(artistView);
                break;
            case VIEW_TYPE_PROMO:
                View promoView = inflater.inflate(R.layout.raw_promos_recycler, parent, false);
                holder = new PromosViewHolder(promoView);
                break;
            case VIEW_TYPE_GRID:
                View gridView = inflater.inflate(R.layout.mainrecycler_grid_item, parent, false);
                holder = new GridViewHolder(gridView);
                break;
            default:
                // Reached for any unmapped view type, including the 79 returned by
                // getItemViewType.
                throw new RuntimeException(" there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    class ArtistViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView header;
        ImageView seeMoreIcon;

        public ArtistViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerArtist);
            // These calls run once per holder at creation, not on each bind. paddingDecoration is a
            // single instance shared by the artist and grid holders.
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            recyclerView.addItemDecoration(paddingDecoration);
            header = (TextView) view.findViewById(R.id.txt_header_name);
            seeMoreIcon = (ImageView) view.findViewById(R.id.imgSeeMore);
        }
    }

    /**
     * Promo lists get only the 10-unit SpaceItemDecoration and not the shared paddingDecoration.
     */
    public class PromosViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView header;
        ImageView seeMoreIcon;
        RelativeLayout seeAllLayout;

        public PromosViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerPromos);
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            header = (TextView) view.findViewById(R.id.txt_header_name);
            seeAllLayout = (RelativeLayout) view.findViewById(R.id.rel_lay_see_all);
            seeMoreIcon = (ImageView) view.findViewById(R.id.imgSeeMore);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView header;
        ImageView seeMoreIcon;
        RelativeLayout seeAllLayout;

        public GridViewHolder(View view) {
            super(view);
            // The grid child list gets only the shared paddingDecoration, with no
            // SpaceItemDecoration.
            recyclerView = (RecyclerView) view.findViewById(R.id.child_grid_recyclerview);
            recyclerView.addItemDecoration(paddingDecoration);
            header = (TextView) view.findViewById(R.id.txt_header_name);
            seeAllLayout = (RelativeLayout) view.findViewById(R.id.rel_lay_see_all);
            seeMoreIcon = (ImageView) view.findViewById(R.id.imgSeeMore);
        }
    }
}
