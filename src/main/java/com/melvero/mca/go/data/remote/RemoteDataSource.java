package com.melvero.mca.go.data.remote;

/**
 * The data fetched from the back end, handed to the app's modules.
 */
public class RemoteDataSource {
}
