package com.melvero.mca.gvpclient.model.type;

/**
 * An analytics event's kind, as the trackers send it: its name.
 */
public interface EventType {

    String name();
}
