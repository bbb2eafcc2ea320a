package common;

import java.io.Closeable;

/**
 * Closeable that does nothing; every factory call returns the same shared
 * instance.
 */
public final class NoopCloseable implements Closeable {

    private static final NoopCloseable EMPTY = new NoopCloseable(false, null);

    private NoopCloseable(boolean hasCancelAction, CancelAction onCancel) {
    }

    /**
     * Both arguments are ignored. Every call returns the same EMPTY instance, so results compare
     * equal by reference.
     */
    public static NoopCloseable of(boolean hasCancelAction, CancelHook onBeforeCancel) {
        return EMPTY;
    }

    @Override
    public final void close() {
        // Nothing to release.
    }
}
