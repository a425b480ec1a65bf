/*
 * Holds one shared integer constant, ZERO, equal to 0.
 */
package perf.config;

public final class Defaults {
    public static final int ZERO = 0;
}
