// Stand-in for the shrunk name of RxJava 2's io.reactivex.functions.Function: `a` is apply, and
// the type is a real Function so RxJava's operators take it.
package io.reactivex.c;

import io.reactivex.functions.Function;

public interface e<T, R> extends Function<T, R> {

    R a(T t) throws Exception;

    @Override
    default R apply(T t) throws Exception {
        return a(t);
    }
}
