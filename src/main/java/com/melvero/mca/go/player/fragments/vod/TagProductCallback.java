package com.melvero.mca.go.player.fragments.vod;

/**
 * The product was tagged (or not: nothing to do).
 */
final class TagProductCallback extends SaveResumeCallback {

    TagProductCallback(VodPlayerFragment fragment, String url) {
        super(fragment, url);
    }
}
