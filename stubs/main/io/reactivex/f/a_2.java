// Stand-in for the shrunk name of RxJava 2's RxJavaPlugins (its Single assembly hook); hands on to
// the real io.reactivex.plugins.RxJavaPlugins.
package io.reactivex.f;

import io.reactivex.h;
import io.reactivex.plugins.RxJavaPlugins;

public final class a_2 {

    private a_2() {
    }

    /** RxJavaPlugins.onAssembly(Single). */
    public static <T> h<T> a(h<T> source) {
        return h.of(RxJavaPlugins.onAssembly(source));
    }
}
