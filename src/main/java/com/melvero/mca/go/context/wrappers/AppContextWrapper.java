package com.melvero.mca.go.context.wrappers;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The base context that BaseActivity gives itself: the application's, so that the system
 * services it hands out keep no screen alive (the audio manager, for one, holds its context).
 */
public class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        return Context.AUDIO_SERVICE.equals(name) ? getApplicationContext().getSystemService(name) : super.getSystemService(name);
    }
}
