// Stand-in for the shrunk name of Glide's RequestListener in its one-argument form; e_2 adapts it
// to the real com.bumptech.glide.request.RequestListener.
package com.bumptech.glide.e;

import com.bumptech.glide.load.engine.GlideException;

public interface d {

    /** onLoadFailed; true when the listener handled it. Glide may pass null. */
    boolean a(GlideException e);

    /** onResourceReady with the loaded resource; true when the listener set it itself. */
    boolean a(Object resource);
}
