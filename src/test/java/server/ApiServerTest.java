package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.ApiUrls;
import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Section;
import app.model.State;
import app.util.Base64Encoder;
import com.google.gson.JsonObject;
import com.lordenix.firstkutservice.FirstKutAPIService;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The server stand-in answers the app's own requests (FirstKutAPIService, Base64Encoder, text/plain). */
public class ApiServerTest {

    private ApiServer server;
    private FirstKutAPIService service;

    @Before
    public void setUp() {
        server = ApiServer.start();
        server.reset();
        service = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .build().create(FirstKutAPIService.class);
    }

    /** The body as the screens build it: the payload under its top key, Base64, URL-encoded, text/plain. */
    private static RequestBody body(String topKey, String... pairs) {
        JsonObject payload = new JsonObject();
        payload.addProperty("sign", "unchecked");
        payload.addProperty("package", "com.lordenix");
        for (int i = 0; i < pairs.length; i += 2) {
            payload.addProperty(pairs[i], pairs[i + 1]);
        }
        JsonObject json = new JsonObject();
        json.add(topKey, payload);
        return RequestBody.create(MediaType.parse("text/plain"), URLEncoder.encode(Base64Encoder.encodeBase64(json.toString())));
    }

    private ApiResponse post(String action, String topKey, String... pairs) throws Exception {
        return service.getSections1(action, body(topKey, pairs)).execute().body();
    }

    private static String decode(String value) throws Exception {
        return URLDecoder.decode(new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8), "UTF-8");
    }

    private static List<String> names(List<Section> sections) throws Exception {
        List<String> names = new ArrayList<>();
        for (Section section : sections) {
            names.add(decode(section.getName()));
        }
        return names;
    }

    @Test
    public void keywordSearchReturnsJustTheMoviesWhoseNamesHoldIt() throws Exception {
        ApiResponse found = post("getsearchbykeyword", "getsearch", "keywords", "monsoon", "page", "1");
        assertEquals("success", found.getStatus());
        assertEquals(Arrays.asList("Monsoon Run", "Steel Monsoon", "Office Monsoon"), names(found.getData().getDataArr()));
        assertEquals("yes", decode(found.getData().getLastPage()));

        assertEquals("failure", post("getSearchByKeyword", "getsearch", "keywords", "nothing like it").getStatus());
    }

    @Test
    public void watchlistAddThenFavouriteListsThatMovieAndAddAgainRemovesIt() throws Exception {
        ApiResponse added = post("updateevent", "home", "mid", "5", "type", "addtowatch", "data_type", "movie");
        assertEquals("yes", decode(added.getData().getAddToWatch()));
        assertEquals("1", decode(added.getData().getWatchlistPopup()));

        HomeData favourites = post("getfavourite", "home", "page", "1").getData();
        assertEquals(Arrays.asList("El Camino Rojo"), names(favourites.getDataArr()));
        assertEquals("5", decode(favourites.getDataArr().get(0).getSectionId()));
        assertEquals(Arrays.asList("5"), server.watchlist("device:"));

        post("updateevent", "home", "mid", "5", "type", "addtowatch", "data_type", "movie");
        assertEquals("failure", post("getfavourite", "home", "page", "1").getStatus());
    }

    @Test
    public void regionDataWithACountryIdGivesThatCountrysStates() throws Exception {
        List<State> states = post("getregiondata", "getusers", "type", "state", "country_id", "2").getData().getStates();
        List<String> names = new ArrayList<>();
        for (State state : states) {
            names.add(decode(state.getName()));
        }
        assertEquals(Arrays.asList("California", "New York"), names);
        assertEquals("failure", post("getregiondata", "getusers", "type", "state", "country_id", "9").getStatus());
    }

    @Test
    public void anUnknownMovieIdAnswersAFailureStatus() throws Exception {
        ApiResponse unknown = post("getMovieById", "getmovies", "id", "99");
        assertEquals("failure", unknown.getStatus());
        assertNull(unknown.getData());
        assertEquals("failure", post("getMoviesById", "getmovies", "id", "99", "type", "movie").getStatus());
        assertEquals("failure", post("updateevent", "home", "mid", "99", "type", "addtowatch", "data_type", "movie").getStatus());
        // a link's slug ends in the id
        assertEquals("Night Signal", decode(post("getMoviesById", "getmovies", "id", "night-signal-7", "type", "movie").getData().getName()));
    }

    @Test
    public void socialLoginFindsItsUserAgainAndRatingsAverageOverUsers() throws Exception {
        String first = decode(post("getuserssocialinfo", "getusers", "type", "gplus", "id", "g-1", "action", "login").getData().getUserId());
        String again = decode(post("getuserssocialinfo", "getusers", "type", "gplus", "id", "g-1", "action", "login").getData().getUserId());
        String second = decode(post("getuserssocialinfo", "getusers", "type", "fb", "id", "f-2", "action", "login").getData().getUserId());
        assertEquals(first, again);
        assertEquals(first, server.userIdBySocialId("g-1"));

        post("addrating", "getmovies", "movieId", "3", "rating", "4", "userid", first);
        HomeData rated = post("addrating", "getmovies", "movieId", "3", "rating", "3", "userid", second).getData();
        assertEquals("3.5", decode(rated.getAverageRating()));
        assertEquals("yes", decode(post("getMovieById", "getmovies", "id", "3", "userid", second).getData().getIsRating()));
        assertEquals("failure", post("addrating", "getmovies", "movieId", "3", "rating", "nine").getStatus());
        assertEquals(2, server.ratings("3").size());
    }

    @Test
    public void multipartProfileUpdateStoresTheFieldsAndServesTheImage() throws Exception {
        String id = decode(post("getuserssocialinfo", "getusers", "type", "fb", "id", "f-9", "action", "login").getData().getUserId());
        byte[] picture = {1, 2, 3, 4};
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", "me.png", RequestBody.create(MediaType.parse("image/*"), picture));
        HomeData data = service.updateprofile("updateProfile", body("getusers", "userid", id, "gender", "female", "country", "1",
                "state", "2", "city", "3", "action", "update"), part).execute().body().getData();
        assertEquals("Bengaluru", decode(data.getCity()));
        assertEquals("female", server.user(id).get("gender"));
        try (InputStream in = new URL(decode(data.getImage())).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
        assertEquals("failure", post("updateProfile", "getusers", "userid", "77", "gender", "male").getStatus());
    }

    @Test
    public void listsPageOnUntilLastpage() throws Exception {
        HomeData first = post("getMovies", "getmovies", "page", "1").getData();
        HomeData second = post("getMovies", "getmovies", "page", "2").getData();
        assertEquals("no", decode(first.getLastPage()));
        assertEquals("yes", decode(second.getLastPage()));
        assertEquals(12, first.getContent().size() + second.getContent().size());
        assertTrue(post("getsections", "home", "tab_id", "1", "page", "1").getData().getDataArr().size() > 0);
        assertEquals("failure", post("getsections", "home", "tab_id", "9", "page", "1").getStatus());
    }
}
