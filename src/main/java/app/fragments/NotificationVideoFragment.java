/*
 * Lists the video notifications held in the local database, with a no-data text when none are
 * stored. onCreate installs the public static handler; any message sent to it reruns onResume,
 * which reloads the list from the database and sets a fresh adapter. On destroy the static field
 * is cleared only while it still holds this fragment's handler.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppDatabaseHelper;
import app.adapter.NotificationVideoAdapter;
import app.model.Section;

import com.lordenix.R;

import java.util.List;

public class NotificationVideoFragment extends Fragment {
    /**
     * Other code posts here to request a reload; null once the owning fragment is destroyed.
     */
    public static Handler handler;
    /**
     * Kept so onDestroy can compare it with the static field.
     */
    private Handler ownHandler;
    private NotificationVideoAdapter adapter;
    private Context context;
    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private AppDatabaseHelper database;
    private List<Section> videos;
    private TextView emptyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getContext();
        database = AppDatabaseHelper.getInstance(activity);
        // Any message reloads the list
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onResume();
                super.handleMessage(msg);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_video, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_notification_video);
        emptyText = (TextView) rootView.findViewById(R.id.txt_data_not_found);
        emptyText.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        // A fresh query, layout manager and adapter on every call; null and empty results both
        // show the no-data text.
        videos = database.getVideoNotifications();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationVideoAdapter(context, activity, videos, "");
        recyclerView.setAdapter(adapter);
        if (videos != null && videos.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A fragment made later may have put its own handler there already.
        if (handler == ownHandler) {
            handler = null;
        }
        super.onDestroy();
    }
}
