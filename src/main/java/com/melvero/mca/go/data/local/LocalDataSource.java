package com.melvero.mca.go.data.local;

/**
 * The data kept on the device, handed to the app's modules.
 */
public class LocalDataSource {
}
