package logging;

/**
 * Logging facade for the transport runtime. Output is disabled; only the tag
 * and the formatted message are still built.
 */
public final class TransportLogger {

    private TransportLogger() {
    }

    public static void logInfo(String component, String message, Object value) {
        tag(component);
        // String.format still runs even though nothing is printed, so a format string whose
        // specifiers do not match value throws IllegalFormatException.
        String.format(message, value);
    }

    public static void logInfoArgs(String component, String message, Object... args) {
        tag(component);
        String.format(message, args);
    }

    public static void logError(String component, String message, Throwable throwable) {
        tag(component);
    }

    /**
     * Prefixes the component, e.g. "Net" becomes "TransportRuntime.Net".
     */
    private static String tag(String component) {
        return "TransportRuntime." + component;
    }

    public static void logWarning(String component, String message) {
        tag(component);
    }

    public static void logDebug(String component, String message, Object value) {
        tag(component);
        String.format(message, value);
    }
}
