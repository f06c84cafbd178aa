package com.melvero.mca.gvpclient.model.config;

/**
 * This class contains the parsed keyvalues about ANALYTICS. No caller reads its keys yet.
 */
public class AnalyticsSettings {
}
