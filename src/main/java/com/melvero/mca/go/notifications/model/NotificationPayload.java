package com.melvero.mca.go.notifications.model;

/**
 * The data of a push message; a key the message lacks keeps its default.
 */
public class NotificationPayload {

    public String title;
    public String description;
    public String image;
    public String url;
    public long productId = -1;
    public int productType = -1;
    public long eventStart;
}
