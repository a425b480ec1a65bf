/*
 * Records a suppressed exception on its cause via Throwable.addSuppressed, after Kotlin's
 * parameter checks reject a null cause or exception.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.PlatformImplementations;

/** An extension of {@link PlatformImplementations} that records suppressed exceptions. */
public class SuppressedThrowableStrategy extends PlatformImplementations {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        cause.addSuppressed(exception);
    }
}
