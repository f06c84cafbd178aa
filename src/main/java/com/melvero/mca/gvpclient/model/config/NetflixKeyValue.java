package com.melvero.mca.gvpclient.model.config;

/**
 * This class contains the parsed keyvalues about NETFLIX. No caller reads its keys yet.
 */
public class NetflixKeyValue {
}
