package com.melvero.mca.gvpclient.model.config;

/**
 * This class contains the parsed keyvalues about SUBSCRIPTIONS. No caller reads its keys yet.
 */
public class Subscriptions {
}
