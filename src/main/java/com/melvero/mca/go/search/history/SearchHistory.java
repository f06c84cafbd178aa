/*
 * Keeps the last search terms in a private SharedPreferences file as one newline-separated string.
 * getQueries splits that string back into a list. add rewrites it with the new term in front, and
 * clear deletes the key.
 */
package com.melvero.mca.go.search.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's last searches on this device, newest first (at most {@link #MAX_QUERIES}).
 */
public final class SearchHistory {

    static final String FILE = "search_history";
    static final String KEY = "queries";
    static final String SEPARATOR = "\n";
    public static final int MAX_QUERIES = 10;

    private final SharedPreferences preferences;

    public SearchHistory(Context context) {
        // The application context is used so the history does not keep a reference to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public List<String> getQueries() {
        final String stored = preferences.getString(KEY, "");
        // A missing or empty value gives an empty list, because splitting an empty string would
        // give one empty entry.
        return stored.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(stored.split(SEPARATOR)));
    }

    /** Puts a query first (once). */
    public void add(String query) {
        if ((query == null) || query.trim().isEmpty()) {
            return;
        }
        // Newlines inside a term become spaces; otherwise the term would split into two entries on
        // the next read.
        final String clean = query.trim().replace(SEPARATOR, " ");
        final List<String> queries = getQueries();
        // Removing an equal earlier entry before inserting moves a repeated term to the front
        // instead of storing it twice.
        queries.remove(clean);
        queries.add(0, clean);
        final StringBuilder stored = new StringBuilder();
        // Only the first MAX_QUERIES terms are written. With ten terms stored, adding a new
        // eleventh one drops the oldest.
        for (int i = 0; i < Math.min(MAX_QUERIES, queries.size()); i++) {
            stored.append((i > 0) ? SEPARATOR : "").append(queries.get(i));
        }
        preferences.edit().putString(KEY, stored.toString()).apply();
    }

    public void clear() {
        preferences.edit().remove(KEY).apply();
    }
}
