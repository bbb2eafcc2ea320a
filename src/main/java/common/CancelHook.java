package common;

/**
 * The hook handed to {@link NoopCloseable#of}; it is ignored.
 */
public interface CancelHook {
}
