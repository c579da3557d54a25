/*
 * Checks both cutting paths on synthetic traces. A StackTraceTrimmer returns a trace of up to 1024
 * frames as the very same array. It hands a longer trace to its Trimmers in order. If none of them
 * gets the trace short enough, it cuts the trace to the size given to its constructor.
 */
package trace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import util.FallbackTrimmer;

public class StackTraceTrimmerTest {

    /**
     * Each frame differs in method name and line number, so assertArrayEquals, which compares
     * elements with equals, can tell which positions survived.
     */
    private static StackTraceElement[] trace(int frames) {
        StackTraceElement[] trace = new StackTraceElement[frames];
        for (int i = 0; i < frames; i++) {
            trace[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return trace;
    }

    @Test
    public void tracesAreCutOnlyPastTheirLimits() {
        StackTraceElement[] short1024 = trace(1024);
        assertSame(short1024, new StackTraceTrimmer(100).trim(short1024));

        // past 1024 frames without trimmers: the fallback keeps the top 89 and the last 11 frames
        StackTraceElement[] long1025 = trace(1025);
        StackTraceElement[] cut = new StackTraceTrimmer(100).trim(long1025);
        assertEquals(100, cut.length);
        assertSame(long1025[88], cut[88]);
        assertSame(long1025[1014], cut[89]);
        assertSame(long1025[1024], cut[99]);

        // a trimmer that gets the trace to 1024 frames ends it; one that does not leaves it to the next
        Trimmer toTen = elements -> java.util.Arrays.copyOf(elements, 10);
        Trimmer none = elements -> elements;
        assertEquals(10, new StackTraceTrimmer(100, none, toTen).trim(long1025).length);
        assertEquals(100, new StackTraceTrimmer(100, none, none).trim(long1025).length);

        FallbackTrimmer fallback = new FallbackTrimmer(5, 2);
        StackTraceElement[] five = trace(5);
        assertSame(five, fallback.trim(five));
        StackTraceElement[] six = trace(6);
        // Six frames pass the limit of 5, so 5 − 2 = 3 head frames (0 to 2) and the last 2 (4 and
        // 5) are kept, and frame 3 is dropped.
        assertArrayEquals(new StackTraceElement[]{six[0], six[1], six[2], six[4], six[5]}, fallback.trim(six));
    }
}
