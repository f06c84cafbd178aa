package com.melvero.mca.go.common.fragments;

import android.support.v4.app.Fragment;

/**
 * The app's fragments' base. Borrowed smallest version (helper "shell" owns common).
 */
public class BaseFragment extends Fragment {
}
