/*
 * Robolectric tests that drive the app's list screens against the ApiServer: see-all grids, the
 * watchlist carousel, artist and language pages, search and the watchlist screen. Each test opens
 * a screen through launch, which packs alternating key and value strings into the Intent, then
 * polls with waitFor until adapters, texts, dialogs or toasts reach the expected state. Sort
 * options and artist tabs are written into PrefsStore before launch, encoded by encode, because
 * the screens read them from there. Tests check both what the screens show and what the server
 * stored, such as its watchlist records.
 */
package com.lordenix.lists;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.signIn;
import static com.lordenix.global.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lordenix.AllPortraitItemActivity;
import com.lordenix.AllPortraitNewActivity;
import com.lordenix.ArtistDetailActivity;
import com.lordenix.LangaugeDetailActivity;
import com.lordenix.R;
import com.lordenix.SearchActivity;
import com.lordenix.WatchListActivity;
import com.lordenix.control.CustomEditText;
import com.lordenix.global.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Base64;

import app.fragments.ArtistTabFragment;
import app.fragments.MovieCategoryFragment;
import app.util.PrefsStore;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Set before each test from freshServer; tests read its watchlist and user records to confirm
     * what the screens sent.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = freshServer();
    }

    @Test
    public void seeAllGridListsTheSectionsMoviesAndLoadsPageTwoOnScroll() {
        // The first page holds at least six tiles; scrolling far past the end makes the grid ask
        // for the next page, and the total must then be exactly twelve.
        Activity grid = launch(AllPortraitItemActivity.class, "title", "New", "type", "new");
        RecyclerView list = grid.findViewById(R.id.recyclerPortrait);
        waitFor(() -> count(list) >= 6);
        assertEquals("New", text(grid, R.id.txtToolbarTitle));
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 12);
    }

    @Test
    public void captionAndLanguageTilesOpenGridsOfTheirMoviesAndANoMatchSaysSo() {
        // filter_key and filter_id take the place of type: the grid asks for genre 4 and expects
        // three movies.
        Activity thrillers = launch(AllPortraitItemActivity.class, "title", "Thriller", "filter_key", "genre_id", "filter_id", "4");
        waitFor(() -> count(thrillers.findViewById(R.id.recyclerPortrait)) == 3);

        Activity languages = launch(AllPortraitItemActivity.class, "title", "Languages", "type", "Language");
        RecyclerView tiles = languages.findViewById(R.id.recyclerPortrait);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(0) != null);
        // The tile's click is only recorded by Robolectric; the test reads the queued Intent and
        // builds the language grid from it itself.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgLanguageItem).performClick();
        Intent opened = shadowOf(languages).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("id"));
        Activity english = Robolectric.buildActivity(AllPortraitItemActivity.class, opened).setup().get();
        waitFor(() -> count(english.findViewById(R.id.recyclerPortrait)) == 5);
        assertEquals("English", text(english, R.id.txtToolbarTitle));

        // A genre with no movies shows rel_no_result_found instead of an empty list.
        Activity none = launch(AllPortraitItemActivity.class, "title", "None", "filter_key", "genre_id", "filter_id", "99");
        waitFor(() -> none.findViewById(R.id.rel_no_result_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void seeAllGridReloadsInTheChosenOrderAndClosesTheSortDialog() {
        // Seeds one sort option, so the dialog's first radio button is the name order.
        storeSortChoices();
        Activity thrillers = launch(AllPortraitItemActivity.class, "title", "Thriller", "filter_key", "genre_id", "filter_id", "4");
        RecyclerView list = thrillers.findViewById(R.id.recyclerPortrait);
        waitFor(() -> count(list) == 3);
        // In the default order movie 7 comes first; after choosing name order movie 10 does, so
        // the reload shows in the first tile alone.
        assertEquals("7", firstMovieId(thrillers, list));
        thrillers.findViewById(R.id.imgFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView filters = dialog.findViewById(R.id.recycler_filter);
        waitFor(() -> filters.findViewHolderForAdapterPosition(0) != null);
        // The click both dismisses the dialog and starts the reload: the dialog is checked at
        // once, the list only after waiting.
        filters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbFilter).performClick();
        assertFalse(dialog.isShowing());
        // firstMovieId returns null while the first holder is not bound, which keeps waitFor
        // polling instead of failing.
        waitFor(() -> count(list) == 3 && "10".equals(firstMovieId(thrillers, list)));
    }

    @Test
    public void carouselShowsTheSignedInUsersWatchlistAndItsButtonTogglesTheCentredMovieOnTheServer() throws Exception {
        // signIn returns the new user's id as a string; storing it as the user id makes the
        // carousel's watchlist calls go to that user, whose list is then read back with
        // server.watchlist(user).
        String user = signIn(server, "fb-lena", "Lena");
        new PrefsStore(RuntimeEnvironment.getApplication()).setUserId(Integer.valueOf(user));
        Activity carousel = launch(AllPortraitNewActivity.class, "title", "New", "type", "new");
        waitFor(() -> "Monsoon Run".equals(text(carousel, R.id.txt_movie_name)));
        carousel.findViewById(R.id.lin_watchlist_view).performClick();
        waitFor(() -> "Watchlisted".equals(text(carousel, R.id.txt_watchlist)));
        assertEquals(1, server.watchlist(user).size());
        // the first add brings the server's popup instead of a toast
        TextView popup = ShadowDialog.getLatestDialog().findViewById(R.id.txtHeading);
        assertEquals("Added to your watchlist", popup.getText().toString());

        // A second launch takes the state from the server, so Watchlisted here proves the add was
        // stored and not just drawn.
        Activity again = launch(AllPortraitNewActivity.class, "title", "New", "type", "new");
        waitFor(() -> "Monsoon Run".equals(text(again, R.id.txt_movie_name)));
        assertEquals("Watchlisted", text(again, R.id.txt_watchlist));
        again.findViewById(R.id.lin_watchlist_view).performClick();
        waitFor(() -> "Watchlist".equals(text(again, R.id.txt_watchlist)));
        assertTrue(server.watchlist(user).isEmpty());
        // Removal is reported by a toast, unlike the first add.
        assertEquals("Removed from your watchlist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carouselSendsTheChosenSortAndShowsTheServersNewOrder() {
        storeSortChoices();
        AllPortraitNewActivity carousel = (AllPortraitNewActivity) launch(AllPortraitNewActivity.class,
                "title", "New", "type", "new", "tab_id", "1");
        waitFor(() -> "Monsoon Run".equals(text(carousel, R.id.txt_movie_name)));

        carousel.findViewById(R.id.imgFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView filters = dialog.findViewById(R.id.recycler_filter);
        waitFor(() -> filters.findViewHolderForAdapterPosition(0) != null);
        filters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbFilter).performClick();

        // A different centred title after the choice shows the carousel reloaded in the server's
        // name order.
        waitFor(() -> "Deux Voisins".equals(text(carousel, R.id.txt_movie_name)));
        // The chosen option's id is also saved as the list sort order for later screens.
        assertEquals("name", new PrefsStore(carousel).getListSortOrder());
    }

    @Test
    public void artistTileOpensItsPageWithATabPerStoredTabListingItsMovies() {
        // Tab ids and names are stored encoded as the server sends them; the detail page builds
        // one tab per entry, here two.
        new PrefsStore(RuntimeEnvironment.getApplication()).putValue(PrefsStore.ARTIST_TAB_KEY,
                "[{\"id\":\"" + encode("1") + "\",\"name\":\"" + encode("Movies") + "\"},"
                        + "{\"id\":\"" + encode("2") + "\",\"name\":\"" + encode("Directed") + "\"}]");
        Activity artists = launch(AllPortraitItemActivity.class, "title", "Artists", "type", "Artist");
        RecyclerView tiles = artists.findViewById(R.id.recyclerPortrait);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(0) != null);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgArtistItem).performClick();

        // Only recorded by Robolectric, so the detail screen is built from the captured Intent.
        Intent opened = shadowOf(artists).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), opened.getComponent().getClassName());
        AppCompatActivity detail = Robolectric.buildActivity(ArtistDetailActivity.class, opened).setup().get();
        waitFor(() -> "Maya Rivers".equals(text(detail, R.id.txt_cast_name)));
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Directed", tabs.getTabAt(1).getText().toString());

        // Exactly two fragments means one page per stored tab and nothing else attached.
        Fragment[] pages = detail.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        assertEquals(2, pages.length);
        assertTrue(pages[0] instanceof ArtistTabFragment);
        // The first tab lists four movies; the second has none, shown by txtNoResultFound together
        // with an adapter count of zero.
        RecyclerView acted = pages[0].getView().findViewById(R.id.recyclerArtistTab);
        waitFor(() -> count(acted) == 4);
        TextView directed = pages[1].getView().findViewById(R.id.txtNoResultFound);
        waitFor(() -> directed.getVisibility() == View.VISIBLE);
        assertEquals(0, count(pages[1].getView().findViewById(R.id.recyclerArtistTab)));
    }

    @Test
    public void keywordSearchListsJustTheMatchesAndAShortQuerySendsNothing() {
        Activity search = launch(SearchActivity.class);
        CustomEditText box = search.findViewById(R.id.edtSearch);
        RecyclerView results = search.findViewById(R.id.recyclerview_search);
        box.setText("monsoon");
        // a tap on the search icon at the box's right end searches
        long now = SystemClock.uptimeMillis();
        // x at width minus 2 and half the height lands at the right edge of the box, where the
        // search icon sits.
        box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 2, box.getHeight() / 2f, 0));
        // The query matches three movies.
        waitFor(() -> count(results) == 3);

        box.setText("mo");
        // Two characters: the screen only toasts, and the progress bar staying GONE shows no
        // request was started.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please type at least three characters to search.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.pgrs_search).getVisibility());

        box.setText("zzzz");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.txt_data_not_found).getVisibility() == View.VISIBLE);
        // Tiles from the earlier search must be removed, not left drawn behind the not-found text.
        assertEquals("no old tile stays drawn", 0, results.getChildCount());
    }

    /** Seven movies put on the guest's watchlist from the carousel: more than the watchlist screen's first page. */
    private void watchSevenMovies() {
        AllPortraitNewActivity carousel = (AllPortraitNewActivity) launch(AllPortraitNewActivity.class, "type", "new");
        for (int id = 1; id <= 7; id++) {
            // Calls the activity's watchlist method directly for ids 1 to 7, so the carousel never
            // has to be scrolled to centre each movie.
            carousel.updateWatchlistEvent(String.valueOf(id), "addtowatch", "movie");
        }
        // With no user id stored, the adds land under the server key device:, and all seven must
        // arrive before the test goes on.
        waitFor(() -> server.watchlist("device:").size() == 7);
    }

    @Test
    public void watchlistScreenListsTheAddedMoviesAndPagesOnScroll() {
        watchSevenMovies();

        Activity watchlist = launch(WatchListActivity.class);
        RecyclerView list = watchlist.findViewById(R.id.recyclerview_watchlist_movie);
        // Six or more is the first page; the scroll must load the rest and the count must stop at
        // exactly seven.
        waitFor(() -> count(list) >= 6);
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 7);
    }

    @Test
    public void languagePageShowsTheLanguagesNameAndMovies() {
        Activity language = launch(LangaugeDetailActivity.class, "language_id", "1");
        // The page fetches the language by language_id and shows its name as the toolbar title.
        waitFor(() -> "English".equals(text(language, R.id.txtToolbarTitle)));
        RecyclerView sections = language.findViewById(R.id.recyclerLanguageMovies);
        waitFor(() -> sections.findViewHolderForAdapterPosition(0) != null);
        // Each section row holds its own RecyclerView; the first row carries the language's five
        // movies.
        RecyclerView row = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_grid_recyclerview);
        assertEquals(5, count(row));

        // an answer that comes before the window still shows the page
        Activity early = Robolectric.buildActivity(LangaugeDetailActivity.class, language.getIntent()).create().get();
        waitFor(() -> "English".equals(text(early, R.id.txtToolbarTitle)));
        // Built with create() only, so the answer is handled before start and resume; the content
        // must still be made visible.
        assertEquals(View.VISIBLE, early.findViewById(R.id.nestedScroll).getVisibility());
    }

    @Test
    public void movieCategoryFragmentListsItsLanguagesMoviesWhenHosted() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // newInstance is called on a new fragment with 0, language id 1 and the sort order name.
        Fragment fragment = new MovieCategoryFragment().newInstance(0, "1", "name");
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview_cat_fragment);
        waitFor(() -> count(list) == 5);
    }

    /**
     * Extras come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static Activity launch(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs create through resume and makes the window visible, so views can be looked up
        // at once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The sort choices as the splash stores them: just "A to Z". */
    private static void storeSortChoices() {
        // The JSON holds one option whose id and name are each encoded as server values are.
        new PrefsStore(RuntimeEnvironment.getApplication()).putValue(PrefsStore.FILTER_KEY,
                "[{\"id\":\"" + encode("name") + "\",\"name\":\"" + encode("A to Z") + "\"}]");
    }

    /** The movie that the grid's first tile opens. */
    private static String firstMovieId(Activity grid, RecyclerView list) {
        // Null while the first tile is not bound yet, which lets callers retry.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        if (first == null) {
            return null;
        }
        // Clicking the poster queues the detail Intent; getNextStartedActivity removes it from the
        // queue, so each call consumes one started screen.
        first.itemView.findViewById(R.id.imgPortrait).performClick();
        return shadowOf(grid).getNextStartedActivity().getStringExtra("movie_id");
    }

    /** A value as the server sends it: Base64 of its URL encoding. */
    private static String encode(String value) {
        try {
            // URL-encode first, then Base64: for example "A to Z" becomes "A+to+Z" before it is
            // Base64-encoded.
            return Base64.getEncoder().encodeToString(URLEncoder.encode(value, "UTF-8").getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int count(RecyclerView list) {
        // Adapter count, not child count, so items not laid out are counted too; 0 until an
        // adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anArtistsShortDescriptionShows() {
        new PrefsStore(RuntimeEnvironment.getApplication()).putValue(PrefsStore.ARTIST_TAB_KEY,
                "[{\"id\":\"" + encode("1") + "\",\"name\":\"" + encode("Movies") + "\"}]");
        // Artist 2 is opened directly by artist_id, without going through the grid.
        Activity detail = launch(ArtistDetailActivity.class, "artist_id", "2");
        waitFor(() -> "Arjun Sethi".equals(text(detail, R.id.txt_cast_name)));
        assertEquals("Action hero.", text(detail, R.id.txt_description));
    }

    @Test
    public void aRefreshTheServerFailsLeavesTheSeeAllScreensReadyToRefreshAgain() throws Exception {
        // Each pair is a grid type and the server action that its refresh calls; only that action
        // fails during the pull.
        String[][] grids = {{"new", "getmovies"}, {"Artist", "getartists"}, {"Language", "getlanguages"}};
        for (String[] grid : grids) {
            refreshAfterAFailure(launch(AllPortraitItemActivity.class, "title", "All", "type", grid[0]), R.id.recyclerPortrait, grid[1]);
        }
        // The carousel has its own list id but refreshes through the same action as the new grid.
        refreshAfterAFailure(launch(AllPortraitNewActivity.class, "title", "New", "type", "new"), R.id.recyclerPortraitNew, "getmovies");
    }

    /** Waits for the screen's first page, then pulls to refresh once while the server fails that action, then again. */
    private void refreshAfterAFailure(Activity screen, int listId, String action) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // Waiting for a first page makes the failed pull a refresh of a loaded list, not the
        // initial load.
        waitFor(() -> count(list) > 0);
        AppTestSupport.refreshAfterAFailure(server, screen.findViewById(R.id.swipeRefrshLayout), list, action);
    }

    @Test
    public void watchlistScreenOpenedAgainKeepsItsSpacingAndLoadsEachPageOnce() {
        watchSevenMovies();

        // Kept as a controller so the lifecycle can be driven after setup.
        ActivityController<WatchListActivity> screen = Robolectric.buildActivity(WatchListActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview_watchlist_movie);
        // the first page leaves room on the screen, so the second loads at once
        waitFor(() -> count(list) == 7 && list.getChildCount() > 1);
        // The second child's left edge records the gap between tiles before the restart.
        int left = list.getChildAt(1).getLeft();
        // back from a screen it opened
        screen.pause().stop().restart().start().resume();
        waitFor(() -> count(list) >= 7 && list.getChildCount() > 1);
        // A fixed second of waiting gives a repeated page load or a changed gap time to show
        // before the asserts.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("the same gap between tiles", left, list.getChildAt(1).getLeft());
        assertEquals("page two once", 7, count(list));
    }

    @Test
    public void carouselKeepsAToggledWatchlistStateWhenTheMovieIsCentredAgain() {
        Activity carousel = launch(AllPortraitNewActivity.class, "title", "New", "type", "new");
        RecyclerView list = carousel.findViewById(R.id.recyclerPortraitNew);
        waitFor(() -> "Monsoon Run".equals(text(carousel, R.id.txt_movie_name)));
        carousel.findViewById(R.id.lin_watchlist_view).performClick();
        waitFor(() -> "Watchlisted".equals(text(carousel, R.id.txt_watchlist)));

        // Scrolling to position 3 centres another movie; going back to 0 centres the toggled one
        // again, which must still read Watchlisted and not its state from the first load.
        list.smoothScrollToPosition(3);
        waitFor(() -> !"Monsoon Run".equals(text(carousel, R.id.txt_movie_name)) && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        list.smoothScrollToPosition(0);
        waitFor(() -> "Monsoon Run".equals(text(carousel, R.id.txt_movie_name)) && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("Watchlisted", text(carousel, R.id.txt_watchlist));
    }
}
