package com.melvero.mca.go.detail.adapters.listeners;

/**
 * The actions of a live programme's button bar.
 */
public interface ButtonActionListener {

    void onPlay();

    void onRestart();

    void onRec();

    void onShare();

    void onSubscribe();
}
