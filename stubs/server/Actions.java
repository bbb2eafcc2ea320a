/*
 * Turns each action name into an answer built from the JSON catalogue and the server's mutable
 * state: users, watchlists, likes, view and share counts, ratings and uploaded images. Fields are
 * read through str, so a missing or non-primitive field counts as an empty string. A request's
 * account is its userid when that user exists, else a guest key built from its udid. movies
 * filters and sorts the catalogue's movies, movieTile and promoTile shape each item, and page
 * slices list answers by the request's page. file serves page and image paths, drawing a solid PNG
 * for any image not uploaded.
 */
package server;

/*
 * Stand-in for the app's web server (which can't be had here): the actions it answers. Each answer
 * is computed from the request, the catalogue (catalogue.json) and the server's state. Answers are
 * {status, message, data}: status and message plain, every value inside data Base64 of its
 * URL-encoded UTF-8 text, as AppUtils.decodeUrl reads it.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

final class Actions {

    private final ApiServer server;
    private final JsonObject catalogue;

    Actions(ApiServer server, JsonObject catalogue) {
        this.server = server;
        this.catalogue = catalogue;
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object value) {
        return (T) value;
    }

    JsonObject answer(String action, JsonObject req, byte[] image) {
        switch (action) {
            case "loadpreferences": return loadPreferences(req);
            case "updateuserlocation": return updateUserLocation(req);
            case "getsections": return getSections(req);
            case "gettopmovies": return getTopMovies(req);
            case "getsearchbykeyword": return search(req);
            case "getfavourite": return getFavourite(req);
            case "getartistbyid": return getArtistById(req);
            case "getartists": return listAnswer(req, artistTiles(req), "no");
            case "getmovies": return getMovies(req);
            case "getlanguages": return listAnswer(req, all("languages", "language"), "no");
            case "getmoviesbyid": return getMoviesById(req);
            case "getmoviebyid": return getMovieById(req);
            case "getpromosbyid": return getPromoById(req);
            case "updateevent": return updateEvent(req);
            case "addrating": return addRating(req);
            case "addsubscriptionhistory": return addSubscription(req);
            case "getregiondata": return getRegionData(req);
            case "getuserssocialinfo": return socialInfo(req);
            case "updateprofile": return updateProfile(req, image);
            case "getnotificationstatus": return notificationStatus(req);
            case "feedback": return feedback(req);
            case "getclevertaporregisterid": return registerIds(req);
            default: return fail("Unknown action " + action);
        }
    }

    // --- start, user and settings ---

    private JsonObject loadPreferences(JsonObject req) {
        String account = account(req);
        Map<String, String> user = userOf(account);
        copy(req, user, "register_id", "clevertap_id", "notification_status", "longitude", "latitude", "app_version", "device_name");
        JsonObject data = new JsonObject();
        data.addProperty("about", server.baseUrl + "pages/about");
        data.addProperty("termsandconditions", server.baseUrl + "pages/terms");
        data.addProperty("privacypolicy", server.baseUrl + "pages/privacy");
        data.add("tabs", pick(catalogue.getAsJsonArray("tabs"), "id", "name"));
        data.add("languages", pick(catalogue.getAsJsonArray("languages"), "id", "name"));
        data.add("filter", catalogue.get("filter"));
        data.add("artist_tab", catalogue.get("artist_tab"));
        Object repeat = server.settings().get("login_repeat");
        data.addProperty("login_repeat", repeat != null ? (String) repeat : catalogue.get("login_repeat").getAsString());
        Map<String, String> alert = cast(server.settings().get("alert"));
        if (alert != null) {
            if (!alert.isEmpty()) {
                data.add("alert", new com.google.gson.Gson().toJsonTree(alert));
            }
        } else if (catalogue.get("alert").isJsonObject()) {
            data.add("alert", catalogue.get("alert"));
        }
        if (!account.startsWith("device:")) {
            data.addProperty("userid", account);
            JsonObject users = profile(account);
            users.remove("userid");
            data.add("users", users);
        }
        return ok("Preferences", data);
    }

    private JsonObject updateUserLocation(JsonObject req) {
        String id = str(req, "userid");
        if (!server.users().containsKey(id)) {
            return fail("Unknown user");
        }
        copy(req, server.users().get(id), "longitude", "latitude");
        return ok("Location updated", new JsonObject());
    }

    private JsonObject socialInfo(JsonObject req) {
        if ("update".equals(str(req, "action"))) {
            return updateProfile(req, null);
        }
        String socialId = str(req, "id");
        if (socialId.isEmpty()) {
            return fail("Social id missing");
        }
        String id = server.userIdBySocialId(socialId);
        if (id == null) {
            int next = 1;
            while (server.users().containsKey(String.valueOf(next))) {
                next++;
            }
            id = String.valueOf(next);
            server.users().put(id, new LinkedHashMap<>());
            server.users().get(id).put("social_id", socialId);
            server.users().get(id).put("notification_status", "1");
        }
        copy(req, server.users().get(id), "type", "fname", "lname", "email", "image", "age", "name", "udid", "longitude", "latitude");
        return ok("Logged in", profile(id));
    }

    private JsonObject updateProfile(JsonObject req, byte[] image) {
        String id = str(req, "userid");
        Map<String, String> user = server.users().get(id);
        if (user == null) {
            return fail("Unknown user");
        }
        copy(req, user, "name", "gender", "dob", "country", "state", "city", "longitude", "latitude");
        if (image != null && image.length > 0) {
            server.map("images").put("user-" + id + ".png", image);
            user.put("image", server.baseUrl + "images/user-" + id + ".png");
        }
        return ok("Profile updated", profile(id));
    }

    private JsonObject notificationStatus(JsonObject req) {
        String status = str(req, "status");
        if (!status.equals("0") && !status.equals("1")) {
            return fail("Status must be 0 or 1");
        }
        userOf(account(req)).put("notification_status", status);
        JsonObject data = new JsonObject();
        data.addProperty("notification_status", status);
        return ok(status.equals("1") ? "Notifications on" : "Notifications off", data);
    }

    private JsonObject feedback(JsonObject req) {
        String comment = new String(Base64.getMimeDecoder().decode(str(req, "comment")), StandardCharsets.ISO_8859_1).trim();
        if (comment.isEmpty()) {
            return fail("Comment missing");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("userid", account(req));
        entry.put("name", str(req, "name"));
        entry.put("email", str(req, "email"));
        entry.put("comment", comment);
        List<Map<String, String>> all = cast(server.state.get("feedback"));
        all.add(entry);
        return ok("Thank you for your feedback", new JsonObject());
    }

    private JsonObject registerIds(JsonObject req) {
        if (str(req, "register_id").isEmpty() && str(req, "clevertap_id").isEmpty()) {
            return fail("No id sent");
        }
        copy(req, userOf(account(req)), "register_id", "clevertap_id");
        return ok("Saved", new JsonObject());
    }

    private JsonObject getRegionData(JsonObject req) {
        String type = str(req, "type");
        JsonArray found = new JsonArray();
        for (JsonElement country : catalogue.getAsJsonArray("countries")) {
            if (type.equals("country")) {
                found.add(pick(country.getAsJsonObject(), "id", "name", "code"));
            }
            for (JsonElement state : country.getAsJsonObject().getAsJsonArray("states")) {
                JsonObject stateObject = state.getAsJsonObject();
                if (type.equals("state") && str(country.getAsJsonObject(), "id").equals(str(req, "country_id"))) {
                    JsonObject item = pick(stateObject, "id", "name");
                    item.addProperty("country_id", str(req, "country_id"));
                    found.add(item);
                }
                if (type.equals("city") && str(stateObject, "id").equals(str(req, "state_id"))) {
                    for (JsonElement city : stateObject.getAsJsonArray("cities")) {
                        JsonObject item = pick(city.getAsJsonObject(), "id", "name");
                        item.addProperty("state_id", str(req, "state_id"));
                        found.add(item);
                    }
                }
            }
        }
        if (found.size() == 0) {
            return fail("No " + type + " found");
        }
        JsonObject data = new JsonObject();
        data.add(type.equals("city") ? "cities" : type.equals("state") ? "states" : "countries", found);
        return ok("Regions", data);
    }

    // --- lists ---

    private JsonObject getSections(JsonObject req) {
        JsonObject tab = byId(catalogue.getAsJsonArray("tabs"), str(req, "tab_id"));
        if (tab == null) {
            return fail("Unknown tab");
        }
        List<JsonElement> sections = new ArrayList<>();
        for (JsonElement definition : tab.getAsJsonArray("sections")) {
            JsonObject section = section(definition.getAsJsonObject(), req, tab);
            if (section.getAsJsonArray("content").size() > 0) {
                sections.add(section);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data_arr", page(sections, req, catalogue.get("section_page_size").getAsInt(), data));
        data.addProperty("show_filter", str(tab, "show_filter"));
        return ok("Sections", data);
    }

    private JsonObject section(JsonObject definition, JsonObject req, JsonObject tab) {
        String source = str(definition, "source");
        List<JsonElement> items = source.equals("artists") ? artistTiles(req)
                : source.equals("languages") ? all("languages", "language")
                : movieTiles(movies(definition.has("where") ? definition.getAsJsonObject("where") : new JsonObject(), req), req);
        JsonObject section = new JsonObject();
        section.addProperty("id", str(tab, "id") + "-" + str(definition, "type"));
        section.addProperty("title", str(definition, "title"));
        section.addProperty("view_type", str(definition, "view_type"));
        section.addProperty("type", str(definition, "type"));
        int rowSize = catalogue.get("row_size").getAsInt();
        section.addProperty("see_more_data", str(definition, "view_type").equals("Slider") ? "no" : "yes");
        JsonArray content = new JsonArray();
        items.stream().limit(rowSize).forEach(content::add);
        section.add("content", content);
        return section;
    }

    private JsonObject getTopMovies(JsonObject req) {
        JsonObject query = new JsonObject();
        if (!str(req, "language_id").equals("0")) {
            query.addProperty("language_ids", str(req, "language_id"));
        }
        query.addProperty("order_by", str(req, "order_by").isEmpty() ? "popular" : str(req, "order_by"));
        return dataArrAnswer(req, movieTiles(movies(new JsonObject(), query), req), "No movies found");
    }

    private JsonObject search(JsonObject req) {
        String keywords = str(req, "keywords").trim().toLowerCase(Locale.ROOT);
        if (keywords.isEmpty()) {
            List<JsonElement> sections = new ArrayList<>();
            JsonObject popular = new JsonObject();
            popular.addProperty("order_by", "popular");
            sections.add(browse("Poster", "Trending", "", movieTiles(movies(new JsonObject(), popular), req)));
            sections.add(browse("Caption", "Genres", "genre_id", all("genres", "genre")));
            sections.add(browse("Caption", "Languages", "language_ids", all("languages", "language")));
            JsonObject data = new JsonObject();
            data.add("data_arr", page(sections, req, catalogue.get("section_page_size").getAsInt(), data));
            return ok("Browse", data);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject movie : movies(new JsonObject(), new JsonObject())) {
            if (str(movie, "name").toLowerCase(Locale.ROOT).contains(keywords)) {
                found.add(movie);
            }
        }
        return dataArrAnswer(req, movieTiles(found, req), "No result found");
    }

    private JsonObject browse(String viewType, String title, String filterKey, List<JsonElement> items) {
        JsonObject section = new JsonObject();
        section.addProperty("view_type", viewType);
        section.addProperty("title", title);
        section.addProperty("filter_key", filterKey);
        section.addProperty("see_more_data", "no");
        JsonArray content = new JsonArray();
        items.stream().limit(catalogue.get("row_size").getAsInt()).forEach(content::add);
        section.add("content", content);
        return section;
    }

    private JsonObject getFavourite(JsonObject req) {
        List<JsonObject> listed = new ArrayList<>();
        for (String id : server.listOf("watchlists", account(req))) {
            listed.add(movie(id));
        }
        return dataArrAnswer(req, movieTiles(listed, req), "Your watchlist is empty");
    }

    private JsonObject getMovies(JsonObject req) {
        JsonObject where = new JsonObject();
        for (JsonElement tab : catalogue.getAsJsonArray("tabs")) {
            String tabId = str(req, "tab_id");
            if (tabId.isEmpty() || tabId.equals(str(tab.getAsJsonObject(), "id"))) {
                for (JsonElement definition : tab.getAsJsonObject().getAsJsonArray("sections")) {
                    if (str(definition.getAsJsonObject(), "type").equals(str(req, "type")) && definition.getAsJsonObject().has("where")) {
                        where = definition.getAsJsonObject().getAsJsonObject("where");
                    }
                }
            }
        }
        List<JsonElement> tiles = movieTiles(movies(where, req), req);
        JsonObject answer = listAnswer(req, tiles, "yes");
        JsonObject language = byId(catalogue.getAsJsonArray("languages"), str(req, "language_ids"));
        if (language != null && answer.has("data")) {
            JsonObject data = answer.getAsJsonObject("data");
            data.add("name", encode(language.get("name")));
            data.add("image", encode(new JsonPrimitive(image("language", str(language, "id")))));
            JsonArray sections = new JsonArray();
            sections.add(encode(browse("Poster", str(language, "name"), "", tiles)));
            data.add("data_arr", sections);
        }
        return answer;
    }

    private JsonObject getArtistById(JsonObject req) {
        JsonObject artist = byId(catalogue.getAsJsonArray("artists"), str(req, "artist_id"));
        if (artist == null) {
            return fail("Artist not found");
        }
        JsonObject tab = byId(catalogue.getAsJsonArray("artist_tab"), str(req, "tab_id"));
        List<JsonObject> movies = new ArrayList<>();
        for (JsonObject movie : movies(new JsonObject(), new JsonObject())) {
            boolean directed = str(movie, "director").equals(str(artist, "id"));
            boolean acted = movie.getAsJsonArray("cast").contains(artist.get("id"));
            if ("2".equals(str(req, "tab_id")) ? directed : acted) {
                movies.add(movie);
            }
        }
        JsonObject data = pick(artist, "id", "name", "designation", "location", "description");
        data.addProperty("image", image("artist", str(artist, "id")));
        data.addProperty("share_url", catalogue.get("share_domain").getAsString() + "artist/" + slug(str(artist, "name"), str(artist, "id")));
        JsonArray sections = new JsonArray();
        if (movies.isEmpty()) {
            data.addProperty("error_message", "No movies of " + str(artist, "name") + " here yet");
        } else {
            sections.add(browse("Poster", tab == null ? "Movies" : str(tab, "name"), "", movieTiles(movies, req)));
        }
        data.add("data_arr", sections);
        data.addProperty("lastpage", "yes");
        return ok("Artist", data);
    }

    private List<JsonElement> artistTiles(JsonObject req) {
        List<JsonElement> tiles = all("artists", "artist");
        if (str(req, "order_by").equals("name")) {
            tiles.sort(Comparator.comparing(tile -> str(tile.getAsJsonObject(), "name")));
        }
        return tiles;
    }

    // --- a movie and its promos ---

    private JsonObject getMoviesById(JsonObject req) {
        JsonObject movie = findMovie(str(req, "id"));
        if (movie == null) {
            return fail("Movie not found");
        }
        JsonObject data = movieTile(movie, req);
        data.addProperty("poster_image", image("movie", str(movie, "id")));
        JsonArray promos = new JsonArray();
        for (JsonElement promo : movie.getAsJsonArray("promos")) {
            promos.add(promoTile(promo.getAsJsonObject(), movie, req));
        }
        data.add("data_arr", promos);
        return ok("Movie", data);
    }

    private JsonObject getMovieById(JsonObject req) {
        JsonObject movie = findMovie(str(req, "id"));
        if (movie == null) {
            return fail("Movie not found");
        }
        String id = str(movie, "id");
        JsonObject data = movieTile(movie, req);
        data.addProperty("isRecommends", str(movie, "recommended"));
        data.addProperty("isRating", ratingsOf(id).containsKey(account(req)) ? "yes" : "no");
        data.addProperty("average_rating", average(id));
        data.addProperty("rate_count", String.valueOf(ratingsOf(id).size()));
        if (movie.has("watch_url")) {
            data.addProperty("subscription_label", "Watch on " + str(movie, "platform"));
            data.addProperty("subscription_link", str(movie, "watch_url"));
        }
        JsonArray promos = new JsonArray();
        for (JsonElement promo : movie.getAsJsonArray("promos")) {
            promos.add(promoTile(promo.getAsJsonObject(), movie, req));
        }
        JsonArray sections = new JsonArray();
        if (promos.size() > 0) {
            JsonObject first = promos.get(0).getAsJsonObject();
            data.addProperty("pid", str(first, "id"));
            data.addProperty("youtube_id", str(first, "youtube_id"));
            data.addProperty("is_like", str(first, "is_like"));
            data.addProperty("video_link", str(first, "youtubeLink"));
            sections.add(detailSection("Landscape", "Videos", promos));
        }
        JsonArray cast = new JsonArray();
        for (JsonElement artistId : movie.getAsJsonArray("cast")) {
            cast.add(artistTile(byId(catalogue.getAsJsonArray("artists"), artistId.getAsString())));
        }
        sections.add(detailSection("Circle", "Cast", cast));
        JsonObject sameGenre = new JsonObject();
        sameGenre.addProperty("genre_id", str(movie, "genre_id"));
        JsonArray related = new JsonArray();
        for (JsonObject other : movies(sameGenre, new JsonObject())) {
            if (!str(other, "id").equals(id)) {
                related.add(movieTile(other, req));
            }
        }
        if (related.size() > 0) {
            sections.add(detailSection("Poster", "More like this", related));
        }
        data.add("data_arr", sections);
        return ok("Movie", data);
    }

    private JsonObject detailSection(String viewType, String title, JsonArray content) {
        JsonObject section = new JsonObject();
        section.addProperty("view_type", viewType);
        section.addProperty("type", viewType.equals("Circle") ? "Artist" : "Movie");
        section.addProperty("title", title);
        section.addProperty("see_more_data", "no");
        section.add("content", content);
        return section;
    }

    private JsonObject getPromoById(JsonObject req) {
        String id = str(req, "id");
        String wanted = id.matches(".*-\\d+") ? id.substring(id.lastIndexOf('-') + 1) : id;
        for (JsonObject movie : movies(new JsonObject(), new JsonObject())) {
            for (JsonElement promo : movie.getAsJsonArray("promos")) {
                if (str(promo.getAsJsonObject(), "id").equals(wanted)) {
                    JsonObject data = promoTile(promo.getAsJsonObject(), movie, req);
                    data.addProperty("movie_id", str(movie, "id"));
                    data.addProperty("movie_name", str(movie, "name"));
                    return ok("Promo", data);
                }
            }
        }
        return fail("Promo not found");
    }

    private JsonObject updateEvent(JsonObject req) {
        String type = str(req, "type");
        String account = account(req);
        boolean promo = str(req, "data_type").equals("promo") || type.equals("like") || type.equals("view");
        JsonObject movie = findMovie(str(req, "mid"));
        JsonObject promoObject = promo ? findPromo(str(req, "pid")) : null;
        if (promo ? promoObject == null : movie == null) {
            return fail(promo ? "Promo not found" : "Movie not found");
        }
        String target = promo ? str(promoObject, "id") : str(movie, "id");
        JsonObject data = new JsonObject();
        switch (type) {
            case "addtowatch": {
                List<String> watchlist = server.listOf("watchlists", account);
                Map<String, String> user = userOf(account);
                boolean add = !watchlist.remove(target);
                if (add) {
                    watchlist.add(0, target);
                }
                boolean firstAdd = add && user.put("watchlist_popup_seen", "yes") == null;
                data.addProperty("add_to_watch", add ? "yes" : "no");
                data.addProperty("watchlist_popup", firstAdd ? "1" : "0");
                data.add("watchlist_content", catalogue.get("watchlist_popup"));
                return ok(add ? "Added to watchlist" : "Removed from watchlist", data);
            }
            case "like": {
                List<String> likes = server.listOf("likes", target);
                boolean like = !likes.remove(account);
                if (like) {
                    likes.add(account);
                }
                data.addProperty("is_like", like ? "yes" : "no");
                data.addProperty("totallike", String.valueOf(likes.size()));
                return ok(like ? "Liked" : "Unliked", data);
            }
            case "share":
            case "view": {
                String key = type.equals("share") ? (promo ? "promo:" : "movie:") + target : target;
                Map<String, Object> counts = server.map(type.equals("share") ? "shares" : "views");
                int count = (Integer) counts.getOrDefault(key, 0) + 1;
                counts.put(key, count);
                data.addProperty(type.equals("share") ? "share_count" : "totalview", String.valueOf(count));
                return ok(type.equals("share") ? "Shared" : "Viewed", data);
            }
            default:
                return fail("Unknown event " + type);
        }
    }

    private JsonObject addRating(JsonObject req) {
        JsonObject movie = findMovie(str(req, "movieId"));
        if (movie == null) {
            return fail("Movie not found");
        }
        double rating;
        try {
            rating = Double.parseDouble(str(req, "rating"));
        } catch (NumberFormatException e) {
            return fail("Rating must be a number");
        }
        if (rating <= 0 || rating > 5) {
            return fail("Rating must be from 0.5 to 5");
        }
        String id = str(movie, "id");
        Map<String, Double> ratings = ratingsOf(id);
        ratings.put(account(req), rating);
        JsonObject data = new JsonObject();
        data.addProperty("isRating", "yes");
        data.addProperty("rating", str(req, "rating"));
        data.addProperty("average_rating", average(id));
        data.addProperty("rate_count", String.valueOf(ratings.size()));
        return ok("Thanks for rating", data);
    }

    private JsonObject addSubscription(JsonObject req) {
        JsonObject movie = findMovie(str(req, "movieId"));
        if (movie == null || !movie.has("watch_url")) {
            return fail("No subscription for this movie");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("userid", account(req));
        entry.put("movie_id", str(movie, "id"));
        List<Map<String, String>> all = cast(server.state.get("subscriptions"));
        all.add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("subscription_link", str(movie, "watch_url"));
        return ok("Subscription noted", data);
    }

    // --- GET: pages and images ---

    byte[] file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/pages/")) {
            JsonElement page = catalogue.getAsJsonObject("pages").get(name);
            return page == null ? null : ("<html><body>" + page.getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (!path.contains("/images/")) {
            return null;
        }
        byte[] uploaded;
        synchronized (server.state) {
            uploaded = (byte[]) server.map("images").get(name);
        }
        if (uploaded != null) {
            return uploaded;
        }
        // one solid colour a picture, told apart by its name
        BufferedImage picture = new BufferedImage(144, 214, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.7f);
        for (int x = 0; x < 144; x++) {
            for (int y = 0; y < 214; y++) {
                picture.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    // --- catalogue queries ---

    /** Movies matching the section's "where" and the request's language_ids, genre_id, movie_type, sorted by order_by. */
    private List<JsonObject> movies(JsonObject where, JsonObject req) {
        List<JsonObject> found = new ArrayList<>();
        String languages = str(req, "language_ids");
        for (JsonElement element : catalogue.getAsJsonArray("movies")) {
            JsonObject movie = element.getAsJsonObject();
            boolean match = languages.isEmpty() || Arrays.asList(languages.split(",")).contains(str(movie, "language_id"));
            for (String key : where.keySet()) {
                match &= str(where, key).equals(str(movie, key));
            }
            for (String key : new String[]{"genre_id", "movie_type"}) {
                match &= str(req, key).isEmpty() || str(req, key).equals(str(movie, key));
            }
            if (match) {
                found.add(movie);
            }
        }
        switch (str(req, "order_by")) {
            case "name": found.sort(Comparator.comparing(movie -> str(movie, "name"))); break;
            case "popular": found.sort(Comparator.comparingInt(movie -> -likesOf(movie))); break;
            case "rating": found.sort(Comparator.comparingDouble(movie -> -Double.parseDouble(average(str(movie, "id"))))); break;
            case "latest": found.sort(Comparator.comparing((JsonObject movie) -> str(movie, "release")).reversed()); break;
            default: break;
        }
        return found;
    }

    private JsonObject movie(String id) {
        return byId(catalogue.getAsJsonArray("movies"), id);
    }

    /** A movie by its id, or by a link's slug ending in "-id". */
    private JsonObject findMovie(String idOrSlug) {
        JsonObject movie = movie(idOrSlug);
        if (movie == null && idOrSlug.matches(".*-\\d+")) {
            movie = movie(idOrSlug.substring(idOrSlug.lastIndexOf('-') + 1));
        }
        return movie;
    }

    private JsonObject findPromo(String id) {
        for (JsonElement movie : catalogue.getAsJsonArray("movies")) {
            JsonObject promo = byId(movie.getAsJsonObject().getAsJsonArray("promos"), id);
            if (promo != null) {
                return promo;
            }
        }
        return null;
    }

    private List<JsonElement> movieTiles(List<JsonObject> movies, JsonObject req) {
        List<JsonElement> tiles = new ArrayList<>();
        for (JsonObject movie : movies) {
            tiles.add(movieTile(movie, req));
        }
        return tiles;
    }

    private JsonObject movieTile(JsonObject movie, JsonObject req) {
        String id = str(movie, "id");
        JsonObject tile = pick(movie, "id", "name", "movie_type", "platform", "production_name", "description", "release");
        tile.addProperty("image", image("movie", id));
        tile.addProperty("landscape_image", image("movie-wide", id));
        tile.addProperty("production_image", image("studio", str(movie, "production_name")));
        tile.addProperty("filecount", String.valueOf(movie.getAsJsonArray("promos").size()));
        tile.addProperty("type", "movie");
        tile.addProperty("releasedate", str(movie, "release"));
        tile.addProperty("publish", str(movie, "release"));
        tile.addProperty("language", str(byId(catalogue.getAsJsonArray("languages"), str(movie, "language_id")), "name"));
        tile.addProperty("genre", str(byId(catalogue.getAsJsonArray("genres"), str(movie, "genre_id")), "name"));
        List<String> cast = new ArrayList<>();
        for (JsonElement artistId : movie.getAsJsonArray("cast")) {
            cast.add(str(byId(catalogue.getAsJsonArray("artists"), artistId.getAsString()), "name"));
        }
        tile.addProperty("star", String.join(", ", cast));
        tile.addProperty("director", str(byId(catalogue.getAsJsonArray("artists"), str(movie, "director")), "name"));
        tile.addProperty("add_to_watch", server.listOf("watchlists", account(req)).contains(id) ? "yes" : "no");
        tile.addProperty("totallike", String.valueOf(likesOf(movie)));
        tile.addProperty("share_url", catalogue.get("share_domain").getAsString() + "movie/" + slug(str(movie, "name"), id));
        return tile;
    }

    private JsonObject promoTile(JsonObject promo, JsonObject movie, JsonObject req) {
        String id = str(promo, "id");
        JsonObject tile = pick(promo, "id", "name", "youtube_id", "publish");
        tile.addProperty("image", image("promo", id));
        tile.addProperty("releasedate", str(promo, "publish"));
        tile.addProperty("youtubeLink", "https://www.youtube.com/watch?v=" + str(promo, "youtube_id"));
        tile.addProperty("is_like", server.listOf("likes", id).contains(account(req)) ? "yes" : "no");
        tile.addProperty("totallike", String.valueOf(server.listOf("likes", id).size()));
        tile.addProperty("totalview", String.valueOf((Integer) server.map("views").getOrDefault(id, 0)));
        tile.addProperty("share_url", catalogue.get("share_domain").getAsString() + "promo/"
                + slug(str(movie, "name") + " " + str(promo, "name"), id));
        return tile;
    }

    private JsonObject artistTile(JsonObject artist) {
        JsonObject tile = pick(artist, "id", "name", "designation");
        tile.addProperty("image", image("artist", str(artist, "id")));
        return tile;
    }

    /** Every entry of a catalogue list (artists, languages, genres) with its picture. */
    private List<JsonElement> all(String list, String kind) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            JsonObject item = kind.equals("artist") ? artistTile(element.getAsJsonObject()) : element.getAsJsonObject().deepCopy();
            item.addProperty("image", image(kind, str(item, "id")));
            items.add(item);
        }
        return items;
    }

    private int likesOf(JsonObject movie) {
        int likes = 0;
        for (JsonElement promo : movie.getAsJsonArray("promos")) {
            likes += server.listOf("likes", str(promo.getAsJsonObject(), "id")).size();
        }
        return likes;
    }

    private Map<String, Double> ratingsOf(String movieId) {
        return cast(server.map("ratings").computeIfAbsent(movieId, k -> new LinkedHashMap<String, Double>()));
    }

    /** The average rating to one decimal, "0" when nobody rated. */
    private String average(String movieId) {
        Map<String, Double> ratings = ratingsOf(movieId);
        if (ratings.isEmpty()) {
            return "0";
        }
        double sum = 0;
        for (double rating : ratings.values()) {
            sum += rating;
        }
        return String.format(Locale.ROOT, "%.1f", sum / ratings.size());
    }

    private String image(String kind, String id) {
        return server.baseUrl + "images/" + kind + "-" + slug(id, "") + ".png";
    }

    /** "Monsoon Run", "1" gives "monsoon-run-1", as the app's links carry it. */
    private static String slug(String name, String id) {
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return id.isEmpty() ? slug : slug + "-" + id;
    }

    // --- users ---

    /** The signed-in user the request names, else the guest of its device. */
    private String account(JsonObject req) {
        String id = str(req, "userid");
        return server.users().containsKey(id) ? id : "device:" + str(req, "udid");
    }

    private Map<String, String> userOf(String account) {
        return server.users().computeIfAbsent(account, k -> {
            Map<String, String> user = new LinkedHashMap<>();
            user.put("notification_status", "1");
            return user;
        });
    }

    private JsonObject profile(String id) {
        Map<String, String> user = server.users().get(id);
        JsonObject profile = new JsonObject();
        profile.addProperty("userid", id);
        for (String key : new String[]{"name", "email", "image", "gender", "dob", "notification_status"}) {
            if (user.get(key) != null) {
                profile.addProperty(key, user.get(key));
            }
        }
        String[][] levels = {{"country", "countries"}, {"state", "states"}, {"city", "cities"}};
        JsonArray places = catalogue.getAsJsonArray("countries");
        for (String[] level : levels) {
            JsonObject place = places == null ? null : byId(places, user.getOrDefault(level[0], ""));
            if (place == null) {
                break;
            }
            profile.addProperty(level[0] + "_id", str(place, "id"));
            profile.addProperty(level[0], str(place, "name"));
            places = level[0].equals("city") ? null : place.getAsJsonArray(level[0].equals("country") ? "states" : "cities");
        }
        return profile;
    }

    private static void copy(JsonObject req, Map<String, String> to, String... keys) {
        for (String key : keys) {
            if (!str(req, key).isEmpty()) {
                to.put(key, str(req, key));
            }
        }
    }

    // --- answers ---

    private JsonObject listAnswer(JsonObject req, List<JsonElement> items, String showFilter) {
        if (items.isEmpty()) {
            return fail("No result found");
        }
        JsonObject data = new JsonObject();
        data.add("content", page(items, req, catalogue.get("page_size").getAsInt(), data));
        data.addProperty("show_filter", showFilter);
        return ok("List", data);
    }

    private JsonObject dataArrAnswer(JsonObject req, List<JsonElement> items, String emptyMessage) {
        if (items.isEmpty()) {
            return fail(emptyMessage);
        }
        JsonObject data = new JsonObject();
        data.add("data_arr", page(items, req, catalogue.get("page_size").getAsInt(), data));
        return ok("List", data);
    }

    /** One page of the items (page 1 first); sets data.lastpage "yes" or "no". */
    private static JsonArray page(List<JsonElement> items, JsonObject req, int size, JsonObject data) {
        int page = Math.max(1, str(req, "page").matches("\\d+") ? Integer.parseInt(str(req, "page")) : 1);
        JsonArray slice = new JsonArray();
        items.stream().skip((long) (page - 1) * size).limit(size).forEach(slice::add);
        data.addProperty("lastpage", page * size >= items.size() ? "yes" : "no");
        return slice;
    }

    private static JsonObject ok(String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", message);
        answer.add("data", encode(data));
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failure");
        answer.addProperty("message", message);
        return answer;
    }

    /** Every value inside as Base64 of its URL-encoded UTF-8 text, as AppUtils.decodeUrl reads it. */
    static JsonElement encode(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject encoded = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                encoded.add(entry.getKey(), encode(entry.getValue()));
            }
            return encoded;
        }
        if (element.isJsonArray()) {
            JsonArray encoded = new JsonArray();
            element.getAsJsonArray().forEach(item -> encoded.add(encode(item)));
            return encoded;
        }
        if (element.isJsonNull()) {
            return element;
        }
        String text = URLEncoder.encode(element.getAsString(), StandardCharsets.UTF_8);
        return new JsonPrimitive(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
    }

    // --- JSON helpers ---

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (str(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                picked.add(key, from.get(key));
            }
        }
        return picked;
    }

    private static JsonArray pick(JsonArray from, String... keys) {
        JsonArray picked = new JsonArray();
        from.forEach(element -> picked.add(pick(element.getAsJsonObject(), keys)));
        return picked;
    }
}
