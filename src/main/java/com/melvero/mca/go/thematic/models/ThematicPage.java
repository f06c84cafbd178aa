package com.melvero.mca.go.thematic.models;

/**
 * A page of a thematic area: its tab title.
 */
public class ThematicPage {

    private final String title;

    public ThematicPage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
