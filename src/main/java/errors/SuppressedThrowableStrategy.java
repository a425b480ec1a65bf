package errors;

import cb.f_2;

import errors.b_2;

/** An extension of {@link b_2} that records suppressed exceptions. */
public class SuppressedThrowableStrategy extends b_2 {
    /**
     * Passing the same throwable as both arguments makes addSuppressed throw
     * IllegalArgumentException.
     */
    @Override
    public void a(Throwable cause, Throwable exception) {
        f_2.g(cause, "cause");
        f_2.g(exception, "exception");
        cause.addSuppressed(exception);
    }
}
