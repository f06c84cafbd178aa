package com.melvero.mca.gvpclient.model;

/**
 * One content of a personal channel (UNIAPI GetPersonalChannelContents). No caller reads its
 * fields yet.
 */
public class PersonalChannelContents {
}
