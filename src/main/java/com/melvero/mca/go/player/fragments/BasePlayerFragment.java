package com.melvero.mca.go.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

/**
 * A player screen: it plays into its video container until it is closed or released.
 */
public abstract class BasePlayerFragment extends Fragment {
    /** The application context, kept past the activity. */
    public Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
    }

    /** The layout the player engine draws its surface into. */
    public abstract RelativeLayout getVideoContainer();

    /** Stops playback and leaves the player screen. */
    public abstract void closePlayer();

    /** Frees the player. */
    public abstract void release();
}
