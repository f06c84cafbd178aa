package com.melvero.mca.gvpclient.storage;

import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the relation pids of catalogue items into the app's stored form.
 */
public final class GenreParser {

    private GenreParser() {
    }

    /** The genres named by their pids (null for none), each with the id taken from its pid. */
    public static List<Genre> toGenres(List<String> genrePids) {
        if (genrePids == null) {
            return null;
        }
        List<Genre> genres = new ArrayList<Genre>();
        for (String pid : genrePids) {
            Genre genre = new Genre();
            genre.id = ItaasUtils.parseId(pid);
            genres.add(genre);
        }
        return genres;
    }

    /** The genres of a comma-separated list of genre names (e.g. "Drama, Comedy"), null for none. */
    public static List<Genre> parseGenres(String genreNames) {
        if (genreNames == null || genreNames.trim().isEmpty()) {
            return null;
        }
        List<Genre> genres = new ArrayList<Genre>();
        for (String name : genreNames.split(",")) {
            Genre genre = new Genre();
            genre.name = name.trim();
            genres.add(genre);
        }
        return genres;
    }
}
