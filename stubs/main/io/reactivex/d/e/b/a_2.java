// Stand-in for the shrunk name of RxJava 2's SingleCreate (Single.create); hands on to the real one.
package io.reactivex.d.e.b;

import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

public final class a_2<T> extends io.reactivex.h<T> {

    private final SingleCreate<T> single;

    public a_2(SingleOnSubscribe<T> source) {
        single = new SingleCreate<T>(source);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }
}
