package com.melvero.mca.go.context.wrappers;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the app's activities are attached to (LandingActivity, LoginActivity, BaseActivity).
 */
public class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context base) {
        super(base);
    }
}
