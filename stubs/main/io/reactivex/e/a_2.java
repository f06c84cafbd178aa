// Stand-in for the shrunk name of RxJava 2's DisposableObserver: `a_` is onNext, `a` onError and
// `e_` onComplete; it is a real DisposableObserver.
package io.reactivex.e;

import io.reactivex.observers.DisposableObserver;

public abstract class a_2<T> extends DisposableObserver<T> {

    public abstract void a_(T t);

    public abstract void a(Throwable e);

    public abstract void e_();

    @Override
    public final void onNext(T t) {
        a_(t);
    }

    @Override
    public final void onError(Throwable e) {
        a(e);
    }

    @Override
    public final void onComplete() {
        e_();
    }
}
