/*
 * Language entry mapped from the JSON keys ID, Title and Code; it is Serializable, as are Media
 * and Subtitle, which hold it.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Language implements Serializable {

    // Attributes
    @Key("ID")
    public long id;
    @Key("Title")
    public String title;
    @Key("Code")
    public String code;

    public Language() {
    }

    /**
     * The int id widens to long, and title stays null.
     */
    public Language(final int id, final String code) {
        this.id = id;
        this.code = code;
    }

    @Override
    public String toString() {
        return "Language [id=" + id + ", title=" + title + ", code=" + code + "]";
    }

}
