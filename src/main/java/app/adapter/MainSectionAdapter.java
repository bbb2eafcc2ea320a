/*
 * Renders a vertical list of home sections and picks a row layout for each one from its decoded
 * view type. Poster sections become a horizontal list fed by PortraitAdapter, and caption sections
 * become a two- or three-column grid fed by CaptionAdapter. getItemViewType maps the type string
 * to an int, onCreateViewHolder inflates the matching row, and onBindViewHolder builds a fresh
 * layout manager and child adapter for that row on every bind. One PaddingItemDecoration instance
 * is shared by all poster rows.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.PaddingItemDecoration;
import app.listener.SpaceItemDecoration;
import app.model.Section;
import app.util.AppUtils;

import com.lordenix.R;

import java.util.List;

public class MainSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Section> sections;
    private Context context;
    private Activity activity;
    /**
     * The two row kinds: getItemViewType returns these values and onCreateViewHolder checks
     * against them.
     */
    private final int posterViewType = 0, captionViewType = 1;
    /**
     * Created once per adapter and added to each poster row's child list when its holder is built,
     * so every poster row shares this same decoration.
     */
    private PaddingItemDecoration edgeDecoration;

    public MainSectionAdapter(Context context, Activity activity, List<Section> sectionList) {
        this.context = context;
        this.activity = activity;
        this.sections = sectionList;
        this.edgeDecoration = new PaddingItemDecoration(activity);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The stored view type is URL-encoded and is decoded before comparison; a section whose
        // decoded type is neither word gets type 79.
        String viewType = AppUtils.decodeUrl(sections.get(position).getViewType());

        // "Poster" and "Caption" are matched ignoring case.
        if (viewType.equalsIgnoreCase("Poster")) {
            return posterViewType;
        } else if (viewType.equalsIgnoreCase("Caption")) {
            return captionViewType;
        } else {
            return 79;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Rows are told apart by holder class, which follows from the view type that
        // onCreateViewHolder received.
        if (holder instanceof GridSectionViewHolder) {

            if (this.sections != null && this.sections.size() > 0) {
                // A new horizontal manager and PortraitAdapter are built on each bind, so a
                // recycled row always shows the content of the section now at this position.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                 ((GridSectionViewHolder) holder).childList.setLayoutManager(layoutManager);
                 ((GridSectionViewHolder) holder).childList.setHasFixedSize(true);
                 PortraitAdapter childAdapter = new PortraitAdapter(context, activity, sections.get(position).getContent());
                ((GridSectionViewHolder) holder).childList.setAdapter(childAdapter);
                ((GridSectionViewHolder) holder).childList.setNestedScrollingEnabled(false);

            }

            Section section = this.sections.get(position);
            // Title and see-more icon are set in both branches so a recycled row never keeps the
            // previous section's title or icon; a null or empty title gives blank text.
            if (section.getTitle() != null && !section.getTitle().equals("")) {
                ((GridSectionViewHolder) holder).titleView.setText(AppUtils.decodeUrl(section.getTitle()));
            } else {
                ((GridSectionViewHolder) holder).titleView.setText("");
            }
            // The icon shows only when the decoded flag equals "yes" in any letter case, for
            // example "YES"; a null flag hides it.
            if (section.getSeeMoreData() != null && AppUtils.decodeUrl(section.getSeeMoreData()).equalsIgnoreCase("yes")) {
                ((GridSectionViewHolder) holder).seeMoreIcon.setVisibility(View.VISIBLE);
            } else {
                ((GridSectionViewHolder) holder).seeMoreIcon.setVisibility(View.GONE);
            }

            ((GridSectionViewHolder) holder).seeAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        } else if (holder instanceof CaptionViewHolder) {
            final Section section = this.sections.get(position);

            GridLayoutManager layoutManager;
            // Tablets get three columns and other devices two, so six captions fill two rows on a
            // tablet and three on a phone.
            if (AppUtils.isTablet(context)) {
                layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                ((CaptionViewHolder) holder).captionList.setLayoutManager(layoutManager);
            } else {
                layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
                ((CaptionViewHolder) holder).captionList.setLayoutManager(layoutManager);
            }

            // The section's filter key is decoded before it is handed to the caption adapter.
            final CaptionAdapter captionAdapter = new CaptionAdapter(context, activity, section.getContent(), AppUtils.decodeUrl(section.getFilterKey()));
            ((CaptionViewHolder) holder).captionList.setAdapter(captionAdapter);

            if (section.getTitle() != null && !section.getTitle().equals("")) {
                ((CaptionViewHolder) holder).titleView.setText(AppUtils.decodeUrl(section.getTitle()));
            } else {
                ((CaptionViewHolder) holder).titleView.setText("");
            }
            if (section.getSeeMoreData() != null && AppUtils.decodeUrl(section.getSeeMoreData()).equalsIgnoreCase("yes")) {
                ((CaptionViewHolder) holder).seeMoreIcon.setVisibility(View.VISIBLE);
            } else {
                ((CaptionViewHolder) holder).seeMoreIcon.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        View viewItem;
        if (viewType == posterViewType) {
            viewItem = inflater.inflate(R.layout.mainrecycler_grid_item, parent, false);
            holder = new GridSectionViewHolder(viewItem);
        } else if (viewType == captionViewType) {
            viewItem = inflater.inflate(R.layout.raw_recycler_search_caption, parent, false);
            holder = new CaptionViewHolder(viewItem);


        }
        return holder;
    }

    /**
     * Holds one poster row: a horizontal child list, a header title, a see-all area and a see-more
     * icon.
     */
    class GridSectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView childList;
        TextView titleView;
        RelativeLayout seeAllLayout;
        ImageView seeMoreIcon;

        public GridSectionViewHolder(View itemView) {
            super(itemView);
            childList = itemView.findViewById(R.id.child_grid_recyclerview);
            // Added here, once per holder, rather than in onBindViewHolder, so rebinding a
            // recycled row does not stack another copy of the decoration.
            childList.addItemDecoration(edgeDecoration);
            titleView = itemView.findViewById(R.id.txt_header_name);
            seeAllLayout = itemView.findViewById(R.id.rel_lay_see_all);
            seeMoreIcon = itemView.findViewById(R.id.imgSeeMore);

        }
    }
    class CaptionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView captionList;
        TextView titleView;
        View divider;
        ImageView seeMoreIcon;

        public CaptionViewHolder(View itemView) {
            super(itemView);
            captionList = itemView.findViewById(R.id.recyclerSearchCaption);
            // Each caption row gets its own SpaceItemDecoration built with 10, added once when the
            // holder is created.
            captionList.addItemDecoration(new SpaceItemDecoration(10));
            titleView = itemView.findViewById(R.id.txt_header_name);
            seeMoreIcon = itemView.findViewById(R.id.imgSeeMore);
            divider = itemView.findViewById(R.id.view);
        }
    }


}
