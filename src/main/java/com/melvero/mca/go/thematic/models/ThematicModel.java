package com.melvero.mca.go.thematic.models;

/**
 * One choice of a thematic area's filter: a title and the id it stands for (an order, a
 * sub-channel or a category).
 */
public class ThematicModel {

    public final String title;
    public final long id;

    public ThematicModel(String title, long id) {
        this.title = title;
        this.id = id;
    }
}
