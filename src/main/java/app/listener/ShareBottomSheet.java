/*
 * Shows a bottom sheet grid of apps that can receive plain-text shares, limited to a fixed set of
 * package names, followed by one "More" cell. onCreateView asks the package manager which
 * activities accept a text ACTION_SEND, keeps the matching ResolveInfo entries in query order and
 * hands them to the inner ShareAdapter. Tapping a cell dismisses the sheet and starts a send
 * intent aimed at that app, while "More" starts an unpinned send intent. The share text travels
 * through the fragment arguments, so onCreateView reads it back from there.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lordenix.R;

import java.util.ArrayList;
import java.util.List;

public class ShareBottomSheet extends BottomSheetDialogFragment {


    /**
     * Entries shown in the grid; the adapter is given this same list object.
     */
    private List<ResolveInfo> resolvedInfos;
    /**
     * Package names copied from matchedPackages in the same order.
     */
    private List<String> filteredPackages;
    private List<String> matchedPackages;
    private List<String> preferredPackages;
    private String shareText;
    /**
     * Set by the second constructor and again from getContext() in onCreateView; getSmsPackage
     * needs it set.
     */
    private Context context;

    /** For the framework, which makes the sheet anew on rotation or restore; the text comes from its arguments. */
    public ShareBottomSheet() {
    }

    /**
     * Stores the text both in the field and under the "share_text" argument key, which
     * onCreateView reads back.
     */
    public ShareBottomSheet(Context context, String shareText) {
        this.shareText = shareText;
        this.context = context;
        Bundle arguments = new Bundle();
        arguments.putString("share_text", shareText);
        setArguments(arguments);
    }

    /**
     * On KitKat and later asks Telephony for the default SMS app; on older releases returns the
     * package of the first activity that handles a VIEW intent of the mms-sms type, or null when
     * none does.
     */
    public String getSmsPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Telephony.Sms.getDefaultSmsPackage(context);
        } else {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            smsIntent.setType("vnd.android-dir/mms-sms");
            List<ResolveInfo> smsInfos = context.getPackageManager().queryIntentActivities(smsIntent, 0);
            if (!smsInfos.isEmpty()) {
                return smsInfos.get(0).activityInfo.packageName;
            }
        }
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values are refreshed here because a sheet built through the no-argument constructor
        // has only its arguments.
        context = getContext();
        shareText = getArguments().getString("share_text");
        View contentView = inflater.inflate(R.layout.bottom_sheet, container, false);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerViewPackage);
        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        preferredPackages = new ArrayList<>();
        preferredPackages.add("com.whatsapp");
        preferredPackages.add("com.facebook.katana");
        preferredPackages.add("com.twitter.android");
        preferredPackages.add("com.android.mms");
        preferredPackages.add("com.facebook.orca");
        preferredPackages.add("com.google.android.apps.messaging");
        String defaultSMSPackage = getSmsPackage();
        Intent shareIntent = new Intent(Intent.ACTION_MAIN, null);
        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // This text/plain ACTION_SEND intent serves as the query for activities that can receive a
        // share.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");

        matchedPackages = new ArrayList<>();
        List<ResolveInfo> allApps = context.getPackageManager().queryIntentActivities(sendIntent, 0);
        List<ResolveInfo> matchedApps = new ArrayList<>();

        // Only four package names are kept and every other resolved package is logged and dropped;
        // an app with several matching activities gives one cell per activity and one name entry
        // each.
        for (ResolveInfo info : allApps) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals("com.whatsapp")) {
                matchedApps.add(info);
                matchedPackages.add(info.activityInfo.packageName);
            } else if (packageName.equals("com.facebook.katana")) {
                matchedApps.add(info);
                matchedPackages.add(info.activityInfo.packageName);
            } else if (packageName.equals("com.twitter.android")) {
                matchedApps.add(info);
                matchedPackages.add(info.activityInfo.packageName);
            } else if (packageName.equals("com.google.android.apps.messaging")) {
                matchedApps.add(info);
                matchedPackages.add(info.activityInfo.packageName);
            } else {
                AppUtils.logMessage("Package_name", "" + packageName);
            }
        }

        filteredPackages = new ArrayList<>();
        resolvedInfos = new ArrayList<>();
        filteredPackages.addAll(matchedPackages);
        resolvedInfos.addAll(matchedApps);
        // An empty match list still leaves the adapter one cell, the "More" entry.
        ShareAdapter adapter = new ShareAdapter(context, resolvedInfos);
        adapter.setShareText(shareText);
        recyclerView.setAdapter(adapter);

        return contentView;
    }


    /**
     * Binds resolved share targets to grid cells and appends one "More" cell after them, using the
     * fragment's share text when a cell is tapped.
     */
    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

        public class ShareViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView label;
            public LinearLayout container;

            public ShareViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.imageView);
                label = (TextView) itemView.findViewById(R.id.textView);
                container = (LinearLayout) itemView.findViewById(R.id.llClick);
            }
        }

        /**
         * Same list object as the fragment's resolvedInfos.
         */
        private List<ResolveInfo> resolveInfos;
        private Context context;
        private String shareText = "";
        /**
         * The view types only choose the binding path; both use the same item layout.
         */
        private int TYPE_ITEM = 1, TYPE_MORE = 2;

        public ShareAdapter(Context context, List<ResolveInfo> resolveInfos) {
            this.resolveInfos = resolveInfos;
            this.context = context;
        }

        // One extra cell at the end for the "More" entry.
        @Override
        public int getItemCount() {
            return resolveInfos.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with three matched apps, positions 0 to 2 are apps and position 3 is
            // "More".
            if (position == resolveInfos.size()) {
                return TYPE_MORE;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet, parent, false);
            return new ShareViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_ITEM) {
                final ResolveInfo resolveInfo = resolveInfos.get(position);
                holder.icon.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));
                holder.label.setText(resolveInfo.loadLabel(context.getPackageManager()));
                // A marquee label scrolls only in single-line mode and while the view is selected,
                // hence the next two calls.
                holder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.label.setSingleLine(true);
                holder.label.setSelected(true);

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed before the chosen intent starts.
                        ShareBottomSheet.this.dismiss();
                        // For this package the intent is resolved again and pinned to the first
                        // package whose lowercase name starts with the same prefix; if none
                        // matches, it starts with no package and the system picks the target.
                        if (resolveInfo.activityInfo.packageName.equals("com.facebook.katana")) {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, shareText);
                            List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
                            for (ResolveInfo info : matches) {
                                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                                    intent.setPackage(info.activityInfo.packageName);
                                    break;
                                }
                            }
                            context.startActivity(intent);
                        } else if (resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {
                            PackageManager pm = context.getPackageManager();
                            Intent waIntent = new Intent(android.content.Intent.ACTION_SEND);
                            waIntent.setType("text/plain");
                            try {
                                // A missing package is only logged; sharing goes on.
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            waIntent.setPackage("com.whatsapp");
                            waIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            startActivity(waIntent);
                        } else if (resolveInfo.activityInfo.packageName.equals("com.android.mms")) {
                            // Opens a messaging view with the text in the sms_body extra instead
                            // of using ACTION_SEND.
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.putExtra("sms_body", shareText);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            startActivity(sendIntent);
                        } else {
                            // Any other matched package gets a text share pinned to its package
                            // name.
                            AppUtils.logMessage("CustomBottomSheetDialog","package name "+ resolveInfo.activityInfo.packageName);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            shareIntent.setType("text/plain");
                            shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                            context.startActivity(shareIntent);
                        }
                    }
                });
            } else {
                // The "More" cell uses a bundled icon and a fixed label.
                holder.icon.setImageResource(R.drawable.more);
                holder.label.setText("More");
                holder.label.setSingleLine(true);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareBottomSheet.this.dismiss();

                        // No package is set, so the system resolves the share target.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);
                    }
                });
            }

        }

        /**
         * The stored text is read when a cell is clicked, not when it is bound.
         */
        public void setShareText(String shareText) {
            this.shareText = shareText;
        }
    }
}
