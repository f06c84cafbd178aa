package com.melvero.mca.go.bus.events;

/**
 * Searches the catalogue for a query (in one field, or all when null).
 */
public final class SearchEvent {
    public final String query;
    public final String searchField;

    public SearchEvent(String query, String searchField) {
        this.query = query;
        this.searchField = searchField;
    }
}
