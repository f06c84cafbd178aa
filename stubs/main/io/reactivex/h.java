// Stand-in for the shrunk name of RxJava 2's Single: a Single whose short-named calls hand on to
// the real io.reactivex.Single (RxJava 2.2.21).
package io.reactivex;

import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

public abstract class h<T> extends Single<T> {

    /** Single.fromCallable. */
    public static <T> h<T> a(Callable<? extends T> callable) {
        return of(Single.<T>fromCallable(callable));
    }

    /** subscribeOn: the work runs on the given scheduler. */
    public final h<T> a(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** observeOn: the result is delivered on the given scheduler. */
    public final h<T> b(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** flatMap: the next step returns the Single to continue with. */
    public final <R> h<R> a(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return of(this.<R>flatMap(mapper));
    }

    /** subscribe. */
    public final void a(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** The Single as an h (itself when it is one). */
    public static <T> h<T> of(final Single<T> single) {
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
