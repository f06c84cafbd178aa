package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * A page (or the pages loaded so far) of a paginated GVP list, with the total count on the server.
 */
public class GVPPaginatedList<T> {

    @Key("Contents")
    public List<T> list;

    @Key("Count")
    public int count;
}
