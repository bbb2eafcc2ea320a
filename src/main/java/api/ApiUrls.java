/*
 * Reads the API root once, when the class loads, from the classpath resource api.properties and
 * keeps it as a constant.
 */
package api;

import java.io.InputStream;
import java.util.Properties;

/**
 * The root URL of the app's web API, read from the setting "api.url" in api.properties
 * (set by the build's api.url property); every action is posted under it.
 */
public final class ApiUrls {

    public static final String BASE_URL = load();

    private ApiUrls() {
    }

    private static String load() {
        Properties properties = new Properties();
        // A missing resource gives a null stream, so load throws and is rethrown as
        // IllegalStateException; a file without api.url yields null.
        try (InputStream in = ApiUrls.class.getResourceAsStream("/api.properties")) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("api.properties is missing", e);
        }
        return properties.getProperty("api.url");
    }
}
