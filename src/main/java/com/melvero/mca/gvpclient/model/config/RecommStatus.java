package com.melvero.mca.gvpclient.model.config;

/**
 * This class contains the parsed keyvalues about RECOMM_STATUS. No caller reads its keys yet.
 */
public class RecommStatus {
}
