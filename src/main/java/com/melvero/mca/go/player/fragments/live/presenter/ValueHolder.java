package com.melvero.mca.go.player.fragments.live.presenter;

/**
 * The restart-TV videos of one fetch; {@code videos} is null when nothing was fetched.
 */
final class ValueHolder<T> {
    final T videos;

    ValueHolder() {
        this(null);
    }

    ValueHolder(T videos) {
        this.videos = videos;
    }
}
