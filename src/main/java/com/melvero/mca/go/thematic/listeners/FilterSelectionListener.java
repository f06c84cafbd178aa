package com.melvero.mca.go.thematic.listeners;

/**
 * Told when a choice of a filter list is picked (or unpicked).
 */
public interface FilterSelectionListener {

    void onItemSelected(long id, boolean selected);
}
