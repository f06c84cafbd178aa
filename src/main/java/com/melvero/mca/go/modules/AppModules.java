package com.melvero.mca.go.modules;

import android.content.SharedPreferences;

import com.melvero.mca.go.data.local.LocalDataSource;
import com.melvero.mca.go.data.remote.RemoteDataSource;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app-wide modules, set up once by the application: preferences, data sources and the
 * schedulers of the start-up chain.
 */
public final class AppModules {

    private static AppModules instance;

    public final SharedPreferences preferences;
    public final LocalDataSource localDataSource;
    public final RemoteDataSource remoteDataSource;
    public final AppSchedulers schedulers = new AppSchedulers();

    private AppModules(SharedPreferences preferences, LocalDataSource local, RemoteDataSource remote) {
        this.preferences = preferences;
        this.localDataSource = local;
        this.remoteDataSource = remote;
    }

    public static synchronized void init(SharedPreferences preferences, LocalDataSource local, RemoteDataSource remote) {
        instance = new AppModules(preferences, local, remote);
    }

    public static synchronized AppModules getInstance() {
        return instance;
    }

    /** The background scheduler for work and the main-thread scheduler for results. */
    public static final class AppSchedulers {

        public Scheduler io() {
            return Schedulers.io();
        }

        public Scheduler ui() {
            return AndroidSchedulers.mainThread();
        }
    }
}
