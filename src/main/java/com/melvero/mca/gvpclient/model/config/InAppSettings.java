package com.melvero.mca.gvpclient.model.config;

/**
 * This class contains the parsed keyvalues about INAPP. No caller reads its keys yet.
 */
public class InAppSettings {
}
