// Stand-in for the shrunk name of RxJava 2's internal ObjectHelper; hands on to the real one.
package io.reactivex.d.b;

import io.reactivex.internal.functions.ObjectHelper;

public final class n {

    private n() {
    }

    /** ObjectHelper.requireNonNull: throws NullPointerException with the message when null. */
    public static <T> T a(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
