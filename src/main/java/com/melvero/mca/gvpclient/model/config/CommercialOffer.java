package com.melvero.mca.gvpclient.model.config;

/**
 * This class contains the parsed keyvalues about COMMERCIAL_OFFER. No caller reads its keys yet.
 */
public class CommercialOffer {
}
