/*
 * Lists the movie notifications stored in the local database in a vertical list, showing a no-data
 * text when there are none. The public static handler lets other code ask for a reload: any
 * message runs onResume, which queries the database again and replaces the adapter. onDestroy
 * clears the static handler only while it still belongs to this instance.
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
import app.adapter.NotificationMovieAdapter;
import app.model.Section;
import app.util.AppUtils;

import com.lordenix.R;

import java.util.List;

public class NotificationMovieFragment extends Fragment {
    /**
     * Holds the handler of the most recently created instance, or null after that instance is
     * destroyed.
     */
    public static Handler handler;
    /**
     * Lets onDestroy tell whether the static field still holds this instance's handler.
     */
    private Handler ownHandler;
    private Context context;
    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private NotificationMovieAdapter adapter;
    private AppDatabaseHelper database;
    private List<Section> notifications;
    private TextView emptyText;
    private boolean isTablet = false;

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
        rootView = inflater.inflate(R.layout.notification_movie, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_notification_movie);
        emptyText = (TextView) rootView.findViewById(R.id.txt_data_not_found);
        emptyText.setVisibility(View.GONE);
        isTablet = AppUtils.isTablet(context);
        return rootView;
    }

    @Override
    public void onResume() {
        // Each call re-reads the database and builds a new layout manager and adapter instead of
        // updating the old ones; a null or empty result shows the no-data text.
        notifications = database.getMovieNotifications();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationMovieAdapter(context, activity, notifications);
        recyclerView.setAdapter(adapter);
        if (notifications != null && notifications.size() > 0) {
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
