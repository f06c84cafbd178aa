/*
 * Application entry point that runs the app-wide setup once when the process starts.
 */
package com.melvero.mca.go.application;

import android.app.Application;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.util.services.AppServiceInitializer;
import com.melvero.mca.go.modules.AppModules;
import com.melvero.mca.go.data.remote.RemoteDataSource;
import com.melvero.mca.go.data.local.LocalDataSource;

/**
 * The Application class.
 */
public class PayTVApplication extends Application {
	
    @Override
    public void onCreate() {
    	// This runs before super.onCreate(), so the Rx error handler and the lifecycle observers
    	// are installed first.
    	PayTVApplicationInit.initialize(getApplicationContext());

        super.onCreate();
        AppServiceInitializer.initialize(getApplicationContext());
        // Modules get the default shared preferences and a new local and remote data source.
        AppModules.init(
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()),
                new LocalDataSource(),
                new RemoteDataSource());
    }
}
