/*
 * Runs a catalogue search for the query carried by an ACTION_SEARCH intent and lists the matching
 * items' titles. Queries arrive through the launching intent in onCreate and through any later
 * intent in onNewIntent. Each valid query is stored in SearchHistory and sent as a
 * GenericCatalogSearchRequest. The returned page replaces both the results list and the adapter's
 * titles, so a row position points to the same item in both. Tapping a row posts a detail event on
 * the default EventBus.
 */
package com.melvero.mca.go.search.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.bus.events.LiveDetailEvent;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.search.history.SearchHistory;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.search.GenericCatalogSearchRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * The search results (ACTION_SEARCH with SearchManager.QUERY, optionally "searchField" to search
 * in): the catalogue's contents whose fields hold the term, the term kept in the search history;
 * a tap opens the content's detail (a live programme's live detail).
 */
public class SearchActivity extends BaseActivity {

    /** Results shown per search. */
    static final int LIMIT = 50;

    /**
     * Holds the items behind the rows, in the same order as the adapter's titles, so a click
     * position picks the matching item.
     */
    final List<ItaasGenericCatalogItem> results = new ArrayList<ItaasGenericCatalogItem>();
    ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // A live-schedule item is converted to a live schedule and opened with a LiveDetailEvent
        // carrying unknown analytics values. Any other item is opened by its id with a
        // DetailEvent.
        list.setOnItemClickListener((parent, view, position, id) -> EventBus.getDefault().post(results.get(position).mIsLiveSchedule
                ? new LiveDetailEvent(ItaasSchedule.toLiveSchedule(results.get(position)), null, null, AnalyticsEvent.UNKNOWN, 0, AnalyticsSource.UNKNOWN)
                : new DetailEvent(results.get(position).id, null, null)));
        ((ViewGroup) findViewById(R.id.content_fragment)).addView(list);
        // The launching intent is searched as well; onNewIntent handles searches that reach an
        // activity already open.
        search(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        search(intent);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    void search(Intent intent) {
        final String query = intent.getStringExtra(SearchManager.QUERY);
        // An intent with another action, or without a query string, does nothing and leaves the
        // previous results on screen.
        if (!Intent.ACTION_SEARCH.equals(intent.getAction()) || query == null) {
            return;
        }
        setTitle(query);
        // The term is recorded before the request is sent, so it stays in the history even when
        // the search fails.
        new SearchHistory(this).add(query);
        final String field = intent.getStringExtra("searchField");
        // Without a "searchField" extra, the term is matched against the title field only, and the
        // request asks for at most LIMIT items.
        GVPClient.executePaginated(GenericCatalogSearchRequest.createSimple(GVPClient.getConfig(), query,
                new String[] {field != null ? field : "title"}, null, null, LIMIT), 0, false,
                new ResponseCallback<GVPPaginatedList<ItaasGenericCatalogItem>>() {
                    @Override
                    public void onSuccess(GVPPaginatedList<ItaasGenericCatalogItem> page) {
                        // Both lists are cleared together before refilling, which keeps their
                        // positions aligned. A null page or a page without a list leaves the
                        // screen empty.
                        results.clear();
                        adapter.clear();
                        if (page != null && page.list != null) {
                            results.addAll(page.list);
                            for (ItaasGenericCatalogItem item : page.list) {
                                adapter.add(item.title);
                            }
                        }
                    }

                    @Override
                    public void onError(ClientException e) {
                        // A failed search clears the visible titles and shows no message.
                        adapter.clear();
                    }
                });
    }
}
