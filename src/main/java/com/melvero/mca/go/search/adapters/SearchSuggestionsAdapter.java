/*
 * Feeds a search view's suggestion list from a plain list of strings. setSuggestions builds a
 * MatrixCursor with the columns the search framework reads and swaps it in. When a row is picked,
 * convertToString returns its query column. bindView shows the text column in a simple one-line
 * row.
 */
package com.melvero.mca.go.search.adapters;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The search box's suggestions: the terms it was given, each one searched when picked.
 */
public class SearchSuggestionsAdapter extends CursorAdapter {

    /**
     * CursorAdapter needs the _id column. The display text and the query column hold the same
     * string in every row.
     */
    static final String[] COLUMNS = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_QUERY};

    public SearchSuggestionsAdapter(Context context) {
        // The adapter starts with an empty cursor, so it has its columns before any suggestion
        // arrives.
        super(context, new MatrixCursor(COLUMNS), 0);
    }

    /** Shows these suggestions (none for null) for the query typed. */
    public void setSuggestions(List<String> suggestions, String query) {
        final MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (suggestions != null) {
            // Ids count up from 0 in list order. For example, ["news", "sport"] gives the rows (0,
            // news, news) and (1, sport, sport).
            int id = 0;
            for (String suggestion : suggestions) {
                cursor.addRow(new Object[] {id++, suggestion, suggestion});
            }
        }
        // changeCursor closes the previous cursor as it installs the new one.
        changeCursor(cursor);
    }

    /** The suggestion at a position, as the search view's query. */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }
}
