/*
 * Drives the main activity under Robolectric against the server that freshServer returns, and
 * checks that its tabs, sections, filters, languages, alerts, drawer and back handling follow that
 * server's answers. Each test first calls start, which stores what the splash would store (tabs
 * and filters in PrefsStore, languages in AppDatabaseHelper, the raw answer in
 * AppUtils.preferencesResponse) and only then builds the activity. Expected values come from
 * posting the same requests directly and decoding their fields with AppUtils.decodeUrl. They are
 * then compared with what the views hold once waitFor sees them loaded.
 */
package com.lordenix.main;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.post;
import static com.lordenix.global.AppTestSupport.refreshAfterAFailure;
import static com.lordenix.global.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordenix.MainActivity;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.SearchActivity;
import com.lordenix.SocialLoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ads.AppDatabaseHelper;
import app.adapter.ArtistAdapter;
import app.adapter.HomeSectionAdapter;
import app.adapter.MainSectionAdapter;
import app.listener.InfiniteSliderAdapter;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Movie;
import app.model.Section;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;
import server.ApiServer;

/** The main screen and its five tab pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new server for every test, so watchlist entries and alerts set by one test never reach the
     * next.
     */
    private ApiServer server;
    /**
     * The loadPreferences answer kept by storePreferences, from which tests read tab ids, filters
     * and languages; it is null until start or storePreferences has run, so tabId fails before
     * that.
     */
    private HomeData preferences;

    @Before
    public void setUp() throws Exception {
        // The preferences answer is a static field, so without this reset a value from an earlier
        // test in the same JVM would be seen by the next activity.
        AppUtils.preferencesResponse = null;
        server = freshServer();
    }

    /** Stores what the splash stores from the server's loadPreferences answer. */
    private void storePreferences() throws Exception {
        ApiResponse answer = post("loadPreferences", "home", new JSONObject());
        preferences = answer.getData();
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // Tabs and filters are stored as Gson JSON of the still-encoded objects, while languages
        // below go into the database already decoded.
        prefs.putValue(PrefsStore.TABS_KEY, gson.toJson(preferences.getTabs()));
        prefs.putValue(PrefsStore.FILTER_KEY, gson.toJson(preferences.getFilter()));
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        for (app.model.Language language : preferences.getLanguages()) {
            db.addLanguage(AppUtils.decodeUrl(language.getLanguageId()), AppUtils.decodeUrl(language.getName()));
        }
        // Set only after both stores are filled, so if the post or a store throws, the field stays
        // null as setUp left it.
        AppUtils.preferencesResponse = answer;
    }

    /**
     * setup() takes the activity through create, start and resume in one call, so everything it
     * reads at start must already be stored.
     */
    private MainActivity start() throws Exception {
        storePreferences();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsTheServersTabNames() throws Exception {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.findViewById(R.id.action_in_theaters).performClick();
        assertEquals(AppUtils.decodeUrl(preferences.getTabs().get(1).getName()), toolbar.getTitle().toString());
        activity.findViewById(R.id.action_on_the_web).performClick();
        assertEquals(AppUtils.decodeUrl(preferences.getTabs().get(2).getName()), toolbar.getTitle().toString());
    }

    /** Every section the server has for a tab, page after page. */
    private static List<Section> allSections(String tabId, JSONObject fields) throws Exception {
        // The fields are copied through toString so the puts never change the caller's object.
        // Pages start at 1 and are posted until last_page decodes to "yes", so there is always at
        // least one request; with two pages on the server, page 1 says no, page 2 says yes, and
        // both pages' sections are returned.
        List<Section> sections = new ArrayList<>();
        HomeData data;
        int page = 1;
        do {
            data = post("getsections", "home", new JSONObject(fields.toString()).put("tab_id", tabId).put("page", page++)).getData();
            sections.addAll(data.getDataArr());
        } while (!AppUtils.decodeUrl(data.getLastPage()).equals("yes"));
        return sections;
    }

    private String tabId(int index) {
        // Index is the tab's position in the stored answer: 0 home, 1 in theaters, 2 on the web.
        return AppUtils.decodeUrl(preferences.getTabs().get(index).getTabId());
    }

    /** The posters of the row at position row. */
    private static RecyclerView posters(RecyclerView list, int row) throws InterruptedException {
        // The row's holder exists only once the list has laid it out, which can happen after
        // scrollToPosition returns, so it is polled for.
        list.scrollToPosition(row);
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.child_grid_recyclerview);
    }

    /** Taps the first poster of the row at position row and returns the screen it opened. */
    private static Intent tapFirstPoster(MainActivity activity, RecyclerView list, int row) throws InterruptedException {
        RecyclerView posters = posters(list, row);
        // The nested poster list binds its items after its row appears, so the tap waits for its
        // first child.
        waitFor(() -> posters.getChildCount() > 0);
        posters.getChildAt(0).findViewById(R.id.imgPortrait).performClick();
        // Robolectric's getNextStartedActivity takes the intent off its queue and gives null when
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list with that id once it shows a page (a new list after the pages are made again). */
    private static RecyclerView loaded(MainActivity activity, int id, RecyclerView old) throws InterruptedException {
        // After a filter or language change the pages are built again; the old list still holds
        // items and would pass, so it is excluded, while a null old accepts any list with a page.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list != old && list.getAdapter().getItemCount() > 0;
        });
        return activity.findViewById(id);
    }

    @Test
    public void homeListsTheSectionsTheServerReturned() throws Exception {
        MainActivity activity = start();
        RecyclerView home = loaded(activity, R.id.recyclerHomeSections, null);
        List<Section> sent = post("getsections", "home", new JSONObject().put("tab_id", tabId(0)).put("page", 1)).getData().getDataArr();
        List<String> kinds = new ArrayList<>();
        // Pairs each sent section's decoded view_type with the adapter's view type at the same
        // position, so a wrong mapping shows which section it hit.
        for (int i = 0; i < sent.size(); i++) {
            kinds.add(AppUtils.decodeUrl(sent.get(i).getViewType()) + ":" + home.getAdapter().getItemViewType(i));
        }
        // slider, a row of posters, the artists
        assertEquals(List.of("Slider:0", "Poster:1", "Circle:3"), kinds);
        // Row 1 is the poster row; its grid must hold every movie the server put in that section.
        RecyclerView posters = posters(home, 1);
        assertEquals(sent.get(1).getContent().size(), posters.getAdapter().getItemCount());
        // The grid's parent's parent is the row view, which holds the section title.
        View header = ((View) posters.getParent().getParent()).findViewById(R.id.txt_header_name);
        assertEquals(AppUtils.decodeUrl(sent.get(1).getTitle()), ((TextView) header).getText().toString());
    }

    @Test
    public void eachBottomTabLoadsItsPageAndPagesOnWhenScrolled() throws Exception {
        // Twelve watchlist entries are added before start so the watchlist tab has twelve items to
        // page through.
        for (int movie = 1; movie <= 12; movie++) {
            post("updateevent", "updateevent", new JSONObject().put("type", "addtowatch").put("mid", String.valueOf(movie)));
        }
        MainActivity activity = start();
        int[] items = {R.id.action_home, R.id.action_in_theaters, R.id.action_on_the_web, R.id.action_watchlist, R.id.action_search};
        int[] lists = {R.id.recyclerHomeSections, R.id.recyclerInTheaterSection, R.id.recyclerOnWebSection, R.id.recyclerview_watchlist_movie, R.id.recyclerViewMain};
        // The three section tabs expect every section over all their pages, the watchlist the
        // twelve added above, and search a fixed count of 3.
        int[] totals = {allSections(tabId(0), new JSONObject()).size(), allSections(tabId(1), new JSONObject()).size(),
                allSections(tabId(2), new JSONObject()).size(), 12, 3};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            RecyclerView list = loaded(activity, lists[i], null);
            // Scrolling to the last item is what makes the list ask for its next page; the wait
            // ends only when every page has arrived.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            int total = totals[i];
            waitFor(() -> list.getAdapter().getItemCount() == total);
        }
    }

    @Test
    public void tappingAMovieTileOpensThatMovie() throws Exception {
        MainActivity activity = start();
        RecyclerView home = loaded(activity, R.id.recyclerHomeSections, null);
        // Section 1 of home's first page is the poster row, the same one tapped below.
        Section row = post("getsections", "home", new JSONObject().put("tab_id", tabId(0)).put("page", 1)).getData().getDataArr().get(1);
        Intent opened = tapFirstPoster(activity, home, 1);
        assertEquals(MovieWebDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The movie screen must get the decoded id of the row's first movie in its movie_id extra.
        assertEquals(AppUtils.decodeUrl(row.getContent().get(0).getMovieId()), opened.getStringExtra("movie_id"));
    }

    @Test
    public void aChosenFilterIsStoredAndTheReloadSendsIt() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.action_in_theaters).performClick();
        RecyclerView before = loaded(activity, R.id.recyclerInTheaterSection, null);
        // The filter dialog is opened from the menu item, and the last filter is picked after
        // scrolling its row into being.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView filters = dialog.findViewById(R.id.recycler_filter);
        int last = preferences.getFilter().size() - 1;
        filters.scrollToPosition(last);
        waitFor(() -> filters.findViewHolderForAdapterPosition(last) != null);
        filters.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.rbFilter).performClick();

        String filterId = AppUtils.decodeUrl(preferences.getFilter().get(last).getFilterId());
        assertEquals(filterId, new PrefsStore(activity).getMainSortKey());
        // Choosing a main-screen filter must write only the main sort key and never the list sort
        // order.
        assertEquals("a list's own sort order is kept apart", "", new PrefsStore(activity).getListSortOrder());
        assertTrue(!dialog.isShowing());
        // The expected first section is fetched with order_by set to the chosen filter, as the
        // reload must send it.
        Section first = allSections(tabId(1), new JSONObject().put("order_by", filterId)).get(0);
        // Passing the list seen before the filter makes loaded wait for the rebuilt page, not the
        // old one.
        Intent opened = tapFirstPoster(activity, loaded(activity, R.id.recyclerInTheaterSection, before), 0);
        assertEquals(AppUtils.decodeUrl(first.getContent().get(0).getMovieId()), opened.getStringExtra("movie_id"));
    }

    @Test
    public void twoChosenLanguagesAreStoredAndTheReloadsSendThem() throws Exception {
        MainActivity activity = start();
        RecyclerView before = loaded(activity, R.id.recyclerHomeSections, null);
        shadowOf(activity).clickMenuItem(R.id.action_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recyclerview_region_dialogue);
        // Both language rows must exist before they are tapped.
        waitFor(() -> rows.getChildCount() >= 2);
        rows.getChildAt(0).findViewById(R.id.liner_region_item).performClick();
        rows.getChildAt(1).findViewById(R.id.liner_region_item).performClick();
        // The choice is applied only by the OK button; both taps alone store nothing.
        dialog.findViewById(R.id.btn_ok_region).performClick();

        // the dialog leaves out the first stored language
        String ids = AppUtils.decodeUrl(preferences.getLanguages().get(1).getLanguageId()) + ","
                + AppUtils.decodeUrl(preferences.getLanguages().get(2).getLanguageId());
        // Ids are joined with a comma and no space, in the order tapped.
        assertEquals(ids, new PrefsStore(activity).getLanguageId());
        // The expected poster row comes from a request with language_ids set, so its size counts
        // only movies in those languages.
        Section row = allSections(tabId(0), new JSONObject().put("language_ids", ids)).get(1);
        RecyclerView posters = posters(loaded(activity, R.id.recyclerHomeSections, before), 1);
        assertEquals("only the movies in those languages", row.getContent().size(), posters.getAdapter().getItemCount());
    }

    private void sendAlert(String id, String isRepeat, String repeatDays) {
        // Only the id and the repeat fields change between tests; a one-time alert is is_repeat
        // "0" and a repeating one "1" with repeat_days as the interval in days.
        Map<String, String> alert = new HashMap<>();
        alert.put("alertid", id);
        alert.put("is_repeat", isRepeat);
        alert.put("repeat_days", repeatDays);
        alert.put("title", "Festival week");
        alert.put("description", "New trailers every day");
        alert.put("button1", "Open");
        alert.put("button2", "Later");
        alert.put("url", "links.trailerapp.example/festival");
        server.setAlert(alert);
    }

    /** Starts the screen and answers its alert with Later; false when no alert showed. */
    private boolean alertShown() throws Exception {
        // ShadowDialog keeps its latest dialog across activities, so a dialog that is the same
        // object as before start means none was shown; dialogs of other types do not count as the
        // alert.
        Dialog before = ShadowDialog.getLatestDialog();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == before || !(dialog instanceof AlertDialog)) {
            return false;
        }
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted on the main looper before the next start reads the stored
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private static void lastShownDaysAgo(int days) {
        // The day offset is multiplied as a long: for 25 days, 25 × 86400000 = 2160000000 would
        // overflow an int. The date is written as dd-MMM-yyyy in English to the preferences the
        // screen uses for its last-shown alert.
        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - days * 86400000L));
        // commit writes at once, so the next start already reads the new date.
        RuntimeEnvironment.getApplication().getSharedPreferences("alertPrefrence", 0).edit().putString("date", date).commit();
    }

    @Test
    public void theServersAlertShowsByItsRepeatRule() throws Exception {
        // Alert 1 is one-time; alert 2 repeats every 3 days and is new because its id differs.
        sendAlert("1", "0", "0");
        assertTrue("a one-time alert shows on the first start", alertShown());
        assertTrue("and never again", !alertShown());

        sendAlert("2", "1", "3");
        assertTrue("a new alert shows", alertShown());
        assertTrue("not again the same day", !alertShown());
        lastShownDaysAgo(2);
        // Two days is under the three-day interval, so it stays hidden; at three days it shows
        // again.
        assertTrue("nor before its interval", !alertShown());
        lastShownDaysAgo(3);
        assertTrue("again once its interval is over", alertShown());
    }

    @Test
    public void theDrawerSharesTheAppAndAGuestIsOfferedTheLogin() throws Exception {
        MainActivity activity = start();
        RecyclerView drawer = activity.findViewById(R.id.recyclerNavMenuItem);
        // The drawer has five items, and the fifth is sharing.
        waitFor(() -> drawer.getChildCount() == 5);
        assertEquals("Share with friends", ((TextView) drawer.getChildAt(4).findViewById(R.id.drawer_itemName)).getText().toString());
        drawer.getChildAt(4).findViewById(R.id.relMain).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the app's store page for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lordenix"));

        // With no user signed in, the login header shows and the login button opens the social
        // login screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_login_header).getVisibility());
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(SocialLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity takes one intent off the queue, so the checks must follow
        // the clicks in this order.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheScreenOnlyWhenPressedTwice() throws Exception {
        MainActivity activity = start();
        // The first back only shows the toast and leaves the activity running; the second one
        // finishes it.
        activity.onBackPressed();
        assertEquals("Press again to close FirstKut", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePreferencesWithAnAlertCanBePassedToAnotherScreen() throws Exception {
        sendAlert("1", "0", "0");
        storePreferences();
        Parcel parcel = Parcel.obtain();
        // Writing the Intent with HomeData as a Serializable extra and reading it back fails
        // unless HomeData, its tabs and its alert are all serializable.
        new Intent().putExtra("preferences", preferences).writeToParcel(parcel, 0);
        // Reading must start from the beginning; after writing, the position is at the end.
        parcel.setDataPosition(0);
        HomeData passed = (HomeData) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("preferences");
        assertEquals("Festival week", AppUtils.decodeUrl(passed.getAlert().getTitle()));
        assertEquals(preferences.getTabs().size(), passed.getTabs().size());
    }

    @Test
    public void aDismissedOneTimeAlertStaysHiddenOnLaterDays() throws Exception {
        // One-time alert 1 is shown and dismissed, then the stored date is moved back one day.
        sendAlert("1", "0", "0");
        assertTrue(alertShown());
        lastShownDaysAgo(1);
        assertTrue("not on a later day either", !alertShown());
    }

    /** The server's item as a server with one field changed would send it: value null leaves the field out. */
    @SuppressWarnings("unchecked")
    private static <T> T with(T item, String field, String value) throws Exception {
        // Works on Gson's tree, so field is the JSON name, such as view_type, and the item itself
        // is left unchanged.
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(item).getAsJsonObject();
        json.remove(field);
        if (value != null) {
            // Encodes as the server does: URL-encoded, then Base64; with a null value the field
            // stays absent and Gson leaves it at its default.
            json.addProperty(field, Base64Encoder.encodeBase64(URLEncoder.encode(value, "UTF-8")));
        }
        return (T) gson.fromJson(json, item.getClass());
    }

    @Test
    public void aRecycledArtistOrCastRowWithoutAPictureDropsTheEarlierPortrait() throws Exception {
        MainActivity activity = start();
        RecyclerView home = loaded(activity, R.id.recyclerHomeSections, null);
        // Section 2 of home's first page is the artists row; its first artist is copied without an
        // image.
        Section artists = post("getsections", "home", new JSONObject().put("tab_id", tabId(0)).put("page", 1)).getData().getDataArr().get(2);
        Movie noPicture = with(artists.getContent().get(0), "image", null);
        for (String category : new String[] {"Artist", "Cast"}) {
            // A new adapter and holder are made for each category, so Artist and Cast are tested
            // apart.
            ArtistAdapter adapter = new ArtistAdapter(activity, activity, List.of(noPicture), category);
            ArtistAdapter.ArtistViewHolder row = adapter.createViewHolder(home, 0);
            ImageView portrait = row.itemView.findViewById(R.id.imgArtistItem);
            // the row's earlier artist's portrait had loaded
            portrait.setImageBitmap(Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888));
            Drawable earlier = portrait.getDrawable();
            adapter.bindViewHolder(row, 0);
            // Binding an artist with no picture must replace that drawable; the message names the
            // category whose row kept it.
            waitFor(category + " row still shows the earlier portrait", () -> portrait.getDrawable() != earlier);
        }
    }

    @Test
    public void twoSliderRowsEachShowTheirOwnSlides() throws Exception {
        MainActivity activity = start();
        RecyclerView home = loaded(activity, R.id.recyclerHomeSections, null);
        // the home slider for every language (3 movies) and for English alone (1)
        List<Section> sliders = new ArrayList<>();
        // An empty language list asks for every language; "1" asks for English alone.
        for (String languages : new String[] {"", "1"}) {
            sliders.add(post("getsections", "home", new JSONObject().put("tab_id", tabId(0)).put("page", 1).put("language_ids", languages)).getData().getDataArr().get(0));
        }
        // Both sliders go into one adapter as rows 0 and 1; the other arguments are what the
        // screen passes for home.
        home.setAdapter(new HomeSectionAdapter(activity, activity, sliders, 1, tabId(0)));
        waitFor(() -> home.findViewHolderForAdapterPosition(1) != null);
        // the first row is bound again, as a recycled row is, after the second row's holder was made
        home.getAdapter().bindViewHolder(home.findViewHolderForAdapterPosition(0), 0);
        for (int row = 0; row < 2; row++) {
            ViewPager pager = home.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.pager);
            // getRealCount is the pager's slide count without the infinite wrap, so each row must
            // match its own section's size and not the other row's.
            assertEquals("slides of row " + row, sliders.get(row).getContent().size(), ((InfiniteSliderAdapter) pager.getAdapter()).getRealCount());
        }
    }

    @Test
    public void aSearchSectionWhoseViewTypeIsLowerCaseCaptionShowsItsCaptions() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.action_search).performClick();
        RecyclerView search = loaded(activity, R.id.recyclerViewMain, null);
        // Section 1 of the empty-keyword search is a caption section; with copies it with its
        // view_type changed to the lower-case "caption".
        Section genres = post("getsearchbykeyword", "getsearch", new JSONObject().put("keywords", "").put("page", 1)).getData().getDataArr().get(1);
        search.setAdapter(new MainSectionAdapter(activity, activity, List.of(with(genres, "view_type", "caption"))));
        waitFor(() -> search.findViewHolderForAdapterPosition(0) != null);
        RecyclerView captions = search.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerSearchCaption);
        // The caption list must show every item the section holds.
        assertEquals(genres.getContent().size(), captions.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshTheServerFailsLeavesEachSectionTabReadyToRefreshAgain() throws Exception {
        MainActivity activity = start();
        int[] items = {R.id.action_home, R.id.action_in_theaters, R.id.action_on_the_web};
        int[] lists = {R.id.recyclerHomeSections, R.id.recyclerInTheaterSection, R.id.recyclerOnWebSection};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            RecyclerView list = loaded(activity, lists[i], null);
            // The list's parent must be the SwipeRefreshLayout; refreshAfterAFailure is given the
            // getsections request that the server fails.
            refreshAfterAFailure(server, (SwipeRefreshLayout) list.getParent(), list, "getsections");
        }
    }
}
