package com.melvero.mca.gvpclient.model.config;

/**
 * This class contains the parsed keyvalues about SIA. No caller reads its keys yet.
 */
public class Sia {
}
