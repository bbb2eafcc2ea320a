package common;

/**
 * The action a {@link NoopCloseable} is built with; it is never run.
 */
public interface CancelAction {
}
