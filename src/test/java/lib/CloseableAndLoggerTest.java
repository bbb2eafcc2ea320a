package lib;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import common.CancelHook;
import common.NoopCloseable;

import java.util.MissingFormatArgumentException;

import logging.TransportLogger;

import org.junit.Test;

public class CloseableAndLoggerTest {

    @Test
    public void noopCloseableIsOneSharedInstanceThatClosesQuietly() throws Exception {
        NoopCloseable first = NoopCloseable.of(true, new CancelHook() { });
        try (NoopCloseable second = NoopCloseable.of(false, null)) {
            assertSame(first, second);
        }
        first.close();
    }

    @Test
    public void transportLoggerFormatsButPrintsNothing() {
        TransportLogger.logInfo("Net", "sent %d events", 3);
        TransportLogger.logInfoArgs("Net", "%s to %s", "a", "b");
        TransportLogger.logDebug("Net", "queue %s", "empty");
        TransportLogger.logWarning("Net", "slow");
        TransportLogger.logError("Net", "failed", new RuntimeException());
        assertThrows(MissingFormatArgumentException.class, () -> TransportLogger.logInfoArgs("Net", "%s to %s", "a"));
    }
}
