/*
 * Shortens a stack trace only when it has more than 1024 elements. The configured trimmers are
 * tried in order on the original trace until a result fits, and a FallbackTrimmer built from
 * maxStackTraceLines cuts whatever is still too long.
 */
package trace;

import util.FallbackTrimmer;

public class StackTraceTrimmer implements Trimmer {

    public final FallbackTrimmer fallbackTrimmer;
    public final Trimmer[] trimmers;

    public StackTraceTrimmer(int maxStackTraceLines, Trimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallbackTrimmer = new FallbackTrimmer(maxStackTraceLines, 11);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            return elements;
        }
        StackTraceElement[] leftover = elements;
        // For example, with 3000 elements and trimmers giving 1500 and then 900, the loop keeps
        // 900 and returns it. With no trimmers, or when no result gets to 1024 or fewer, the last
        // result goes to the fallback.
        for (Trimmer trimmer : this.trimmers) {
            if (leftover.length <= 1024) {
                break;
            }
            // every trimmer works on the original trace
            leftover = trimmer.trim(elements);
        }
        return leftover.length > 1024 ? this.fallbackTrimmer.trim(leftover) : leftover;
    }
}
