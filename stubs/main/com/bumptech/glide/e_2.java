// Stand-in for the shrunk name of Glide's entry point (`Glide.with(..).load(..).listener(..).into(..)`):
// a thin chain that hands each call on to the real Glide 4.9.0.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.e.d;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class e_2 {

    private final RequestManager manager;
    private RequestBuilder<Drawable> builder;

    private e_2(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(fragment). */
    public static e_2 a(Fragment fragment) {
        return new e_2(Glide.with(fragment));
    }

    /** load(url). */
    public e_2 a(String url) {
        builder = manager.load(url);
        return this;
    }

    /** listener(listener): the two one-argument callbacks of {@link d}. */
    public e_2 a(final d listener) {
        builder = builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return listener.a(e);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return listener.a((Object) resource);
            }
        });
        return this;
    }

    /** into(view). */
    public Target<Drawable> a(ImageView view) {
        return builder.into(view);
    }
}
