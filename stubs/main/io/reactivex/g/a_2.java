// Stand-in for the shrunk name of RxJava 2's Schedulers; hands on to the real one.
package io.reactivex.g;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    /** Schedulers.io(): the thread pool for blocking (network) work. */
    public static Scheduler a() {
        return Schedulers.io();
    }
}
