package com.melvero.mca.go.detail.adapters.listeners;

/**
 * Told which genre of a detail was tapped.
 */
public interface GenreSelectionListener {

    void onGenreSelected(String genre);
}
