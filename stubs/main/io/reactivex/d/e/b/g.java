// Stand-in for the shrunk name of RxJava 2's SingleJust (Single.just); hands on to the real one.
package io.reactivex.d.e.b;

import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.single.SingleJust;

public final class g<T> extends io.reactivex.h<T> {

    private final SingleJust<T> single;

    public g(T value) {
        single = new SingleJust<T>(value);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }
}
