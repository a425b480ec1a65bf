/*
 * Checks that SuppressedThrowableStrategy attaches the second throwable to the first as its first
 * suppressed exception, and that it is the same object.
 */
package errors;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SuppressedThrowableStrategyTest {
    @Test
    public void addsTheSuppressedException() {
        Throwable cause = new RuntimeException("cause");
        Throwable closing = new IllegalStateException("close");
        new SuppressedThrowableStrategy().addSuppressed(cause, closing);
        assertSame(closing, cause.getSuppressed()[0]);
    }
}
