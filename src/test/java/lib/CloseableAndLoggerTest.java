/*
 * Checks that TransportLogger.logInfoArgs formats its message by Formatter rules, so a format with
 * two %s and one argument throws MissingFormatArgumentException.
 */
package lib;

import static org.junit.Assert.assertThrows;

import java.util.MissingFormatArgumentException;

import logging.TransportLogger;

import org.junit.Test;

public class CloseableAndLoggerTest {

    @Test
    public void transportLoggerRefusesAFormatWithTooFewArguments() {
        assertThrows(MissingFormatArgumentException.class, () -> TransportLogger.logInfoArgs("Net", "%s to %s", "a"));
    }
}
