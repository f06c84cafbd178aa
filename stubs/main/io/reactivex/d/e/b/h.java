// Stand-in for the shrunk name of RxJava 2's SingleMap (Single.map); hands on to the real one.
package io.reactivex.d.e.b;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;

public final class h<T, R> extends io.reactivex.h<R> {

    private final SingleMap<T, R> single;

    public h(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        single = new SingleMap<T, R>(source, mapper);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        single.subscribe(observer);
    }
}
