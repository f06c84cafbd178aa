// Stand-in for the shrunk name of RxJava 2's SingleZipIterable (Single.zip over an Iterable); hands
// on to the real one: the zipper gets the results as an array, in the order of the sources.
package io.reactivex.d.e.b;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleZipIterable;

public final class r<T, R> extends io.reactivex.h<R> {

    private final SingleZipIterable<T, R> single;

    public r(Iterable<? extends SingleSource<? extends T>> sources, Function<? super Object[], ? extends R> zipper) {
        single = new SingleZipIterable<T, R>(sources, zipper);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        single.subscribe(observer);
    }
}
