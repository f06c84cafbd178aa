// Stand-in for the shrunk name of RxJava 2's RxJavaPlugins (its Single assembly hook); hands on to
// the real io.reactivex.plugins.RxJavaPlugins.
package io.reactivex.f;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.h;
import io.reactivex.plugins.RxJavaPlugins;

public final class a_2 {

    private a_2() {
    }

    /** RxJavaPlugins.onAssembly(Single). */
    public static <T> h<T> a(h<T> source) {
        final Single<T> single = RxJavaPlugins.onAssembly(source);
        if (single instanceof h) {
            return (h<T>) single;
        }
        return new h<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                single.subscribe(observer);
            }
        };
    }
}
