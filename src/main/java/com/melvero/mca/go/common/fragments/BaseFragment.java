package com.melvero.mca.go.common.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of the app's content fragments.
 */
public abstract class BaseFragment extends Fragment {
}
