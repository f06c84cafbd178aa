/*
 * Declares what a catch-up item exposes beyond its id: its movie type and title.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.MovieType;

/**
 * A last-seven-days (catch-up) item.
 */
public interface L7DItem extends Item {

	MovieType getMovieType();

	String getTitle();
}
