// Stand-in for Play services' Preconditions (short name b_2): h is checkNotNull.
package com.google.android.gms.common.internal;

public class b_2 extends Preconditions {
    public static <T> T h(T reference, String message) {
        return checkNotNull(reference, message);
    }
}
