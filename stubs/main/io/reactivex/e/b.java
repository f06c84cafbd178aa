// Stand-in for the shrunk name of RxJava 2's DisposableSingleObserver: `a(T)` is onSuccess,
// `a(Throwable)` onError and `a()` dispose; it is a real DisposableSingleObserver.
package io.reactivex.e;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class b<T> extends DisposableSingleObserver<T> {

    public abstract void a(T t);

    public abstract void a(Throwable e);

    /** dispose. */
    public final void a() {
        dispose();
    }

    @Override
    public final void onSuccess(T t) {
        a(t);
    }

    @Override
    public final void onError(Throwable e) {
        a(e);
    }
}
