/*
 * Implements Trimmer with a fixed head and tail. A trace no longer than maxLines comes back as the
 * same array; otherwise a new array of exactly maxLines is built. tailLines must not exceed
 * maxLines, or the head count goes negative and arraycopy throws.
 */
package util;

import trace.Trimmer;

/**
 * Cuts the middle out of a trace longer than maxLines. It keeps the top frames, where the trace
 * was thrown, and the last tailLines frames, where its thread started.
 */
public class FallbackTrimmer implements Trimmer {

    public final int maxLines;
    public final int tailLines;

    public FallbackTrimmer(int maxLines, int tailLines) {
        this.maxLines = maxLines;
        this.tailLines = tailLines;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= maxLines) {
            return elements;
        }
        // Example: 50 frames with maxLines 20 and tailLines 5 give headLines 15, so frames 0 to 14
        // are kept, followed by frames 45 to 49.
        int headLines = maxLines - tailLines;
        StackTraceElement[] trimmed = new StackTraceElement[maxLines];
        System.arraycopy(elements, 0, trimmed, 0, headLines);
        System.arraycopy(elements, elements.length - tailLines, trimmed, headLines, tailLines);
        return trimmed;
    }
}
