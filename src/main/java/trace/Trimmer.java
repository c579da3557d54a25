/*
 * A single-method contract for shortening stack traces, implemented by FallbackTrimmer.
 */
package trace;

/**
 * Shortens a stack trace. A trace with nothing to cut comes back as it is.
 */
public interface Trimmer {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
