/*
 * Drives the detail screen of one catalog item. onCreateView starts with refreshContent, which
 * signs in with a MovieRequestCallback; loadMovie then fetches the item by id and onMovieLoaded
 * shows it. onMovieLoaded also registers a watched-tag callback, asks ConfigCleaner for the user's
 * subscriptions with this fragment as listener, and starts the related-contents load. When
 * subscriptions arrive, a movie goes straight to checkRights. A series first loads its seasons,
 * then the chosen season's episodes and their related media, and checkRights runs for each
 * selected episode. Purchases, tags, sharing, playback and genre search leave through GVPClient
 * requests or EventBus posts.
 */
package com.melvero.mca.go.detail2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvero.mca.go.bus.events.PlayMediaEvent;
import com.melvero.mca.go.bus.events.SearchEvent;
import com.melvero.mca.go.bus.events.ShareEvent;
import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.common.activities.listeners.ActivityListener;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.core.content.related.RelatedContentsLoader;
import com.melvero.mca.go.core.content.related.RelatedUserCallback;
import com.melvero.mca.go.core.content.related.listener.RelatedContentsView;
import com.melvero.mca.go.core.content.tags.TagAddRequestCallback;
import com.melvero.mca.go.core.content.tags.TagRemoveRequestCallback;
import com.melvero.mca.go.core.content.tags.TagStatusManager;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;
import com.melvero.mca.go.detail.ButtonType;
import com.melvero.mca.go.detail.DetailButtonsAdapter;
import com.melvero.mca.go.detail.EpisodesAdapter;
import com.melvero.mca.go.detail.GenreAdapter;
import com.melvero.mca.go.detail.SubscriptionCallback;
import com.melvero.mca.go.detail.TvodCallback;
import com.melvero.mca.go.detail.UpsellAdapter;
import com.melvero.mca.go.detail.WatchedListCallback;
import com.melvero.mca.go.detail.adapter.listener.DetailActions;
import com.melvero.mca.go.detail.adapter.listener.DetailListener;
import com.melvero.mca.go.detail.adapters.listeners.GenreSelectionListener;
import com.melvero.mca.go.detail.rights.RightsChecker;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.go.subscription.view.SubscriptionPresenter;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.cache.ConfigCleaner;
import com.melvero.mca.gvpclient.config.listener.UserRightsListener;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.channel.SubscriptionRequest;
import com.melvero.mca.gvpclient.request.itaas.related.RelatedContentRequest;
import com.melvero.mca.gvpclient.request.itaas.series.EpisodeListRequest;
import com.melvero.mca.gvpclient.request.itaas.series.SeasonListRequest;
import com.melvero.mca.gvpclient.request.uniapi.content.ContentDetailRequest;
import com.melvero.mca.gvpclient.request.uniapi.purchase.PurchaseRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sv.movistar.go.R;

/**
 * The detail of a VoD item: a movie (its data, genres and button bar) or a series (seasons, the
 * episode list and the button bar of the chosen episode). The primary button comes from the
 * user's rights: play, else rent at the item's prices, else subscribe to the subscription that
 * gives the item (also offered in the upsell list). Contents related to the item are listed
 * under it by title.
 */
public class VodDetailFragment extends Fragment implements DetailActions, DetailListener, EpisodesAdapter.EpisodeListener,
        GenreSelectionListener, UserRightsListener, RelatedContentsView {

    static final String TAG = "VodDetailFragment";
    /**
     * The item id drives every load, while the track and UX references are only forwarded with
     * playback events.
     */
    private static final String ARG_ID = "detailId";
    private static final String ARG_TRACK = "trackId";
    private static final String ARG_UX = "uxReference";

    ButtonsRecyclerView buttonsRecyclerView;
    boolean isTablet;
    View errorSeriesView;
    View errorPageView;
    /**
     * Null until the item loads; refreshContent reloads only while it is null unless forced, and
     * the series retry clears it so that its refresh goes ahead.
     */
    SimpleItem currentItem;
    /**
     * Ids returned by UserTagCache.registerCallback, kept for onDestroyView; any registration that
     * never ran leaves its field at 0.
     */
    int currentEpisodeSubscriptionId;
    int myContentsSubscriptionId;
    int watchedSubscriptionId;
    CheckedTextView playbackInfoLink;
    View playbackInfoLayout;
    /**
     * Filled by ConfigCleaner callbacks and passed on as they are, so both can still be null when
     * an episode is tapped early.
     */
    List<UserRight> userRights;
    List<Subscription> userSubscriptions;
    /**
     * Raw list of ItaasEpisode objects for the shown season, set by showEpisodes; while it is
     * null, onCurrentEpisodesLoaded only stores its list.
     */
    List episodes;
    ItaasEpisode currentEpisode;
    EpisodesAdapter episodesAdapter;
    Spinner seasonsSpinner;
    RecyclerView episodesRecyclerView;
    RecyclerView upsellRecyclerView;
    LinearLayout relatedLayout;
    SeasonsAdapter seasonsAdapter;
    DetailButtonsAdapter buttonsAdapter;

    private TextView titleView;
    private TextView descriptionView;
    private GenreAdapter genreAdapter;
    private Session session;
    /**
     * The user's current episodes across all series; currentEpisodeOfSeries picks the one for this
     * series.
     */
    private List<CurrentEpisode> currentEpisodes;
    /**
     * The list last passed to subscribe; the choice dialog's option ids index into it.
     */
    private List<ItaasSubscription> offeredSubscriptions;
    /** Held here: the tag manager and the tag cache keep their listeners only weakly. */
    private final List<Object> pending = new ArrayList<Object>();

    /**
     * Bundles the id and the two references as arguments, which Android restores when it recreates
     * the fragment.
     */
    public static VodDetailFragment newInstance(long detailId, String trackId, String uxReference) {
        final VodDetailFragment fragment = new VodDetailFragment();
        final Bundle args = new Bundle();
        args.putLong(ARG_ID, detailId);
        args.putString(ARG_TRACK, trackId);
        args.putString(ARG_UX, uxReference);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vod_detail, container, false);
        isTablet = DeviceUtils.isTablet(getActivity());
        titleView = (TextView) view.findViewById(R.id.title);
        descriptionView = (TextView) view.findViewById(R.id.text_description);
        buttonsRecyclerView = (ButtonsRecyclerView) view.findViewById(R.id.buttons_vod_detail);
        buttonsAdapter = new DetailButtonsAdapter(getActivity(), this, this);
        buttonsAdapter.countListener = new ListLayoutListener(this);
        buttonsRecyclerView.setLayoutManager(isTablet, 1);
        buttonsRecyclerView.setAdapter(buttonsAdapter);
        final RecyclerView genres = (RecyclerView) view.findViewById(R.id.recycler_genres);
        genres.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        genreAdapter = new GenreAdapter(getActivity(), this);
        genres.setAdapter(genreAdapter);
        seasonsSpinner = (Spinner) view.findViewById(R.id.seasons_spinner_vod_detail);
        seasonsSpinner.setOnItemSelectedListener(new SeasonSelectionListener(this));
        episodesRecyclerView = (RecyclerView) view.findViewById(R.id.episodes_recyclerView);
        upsellRecyclerView = (RecyclerView) view.findViewById(R.id.upselling_vod_detail);
        relatedLayout = (LinearLayout) view.findViewById(R.id.related_contents);
        upsellRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        episodesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        episodesAdapter = new EpisodesAdapter(getActivity(), this);
        episodesRecyclerView.setAdapter(episodesAdapter);
        playbackInfoLink = (CheckedTextView) view.findViewById(R.id.link_playback_info_serie_detail);
        playbackInfoLayout = view.findViewById(R.id.playback_info_layout);
        errorPageView = view.findViewById(R.id.widget_detail_error_page);
        errorSeriesView = view.findViewById(R.id.widget_detail_error_series);
        // The page retry link and the series retry link; the series one hides its error and clears
        // currentItem before refreshing, so its unforced refresh is not skipped.
        view.findViewById(R.id.link_error_page).setOnClickListener(new ErrorPageRetryClickListener(this));
        view.findViewById(R.id.link_error_series).setOnClickListener(new SeriesErrorRetryClickListener(this));
        // On the first load currentItem is still null, so the unforced refresh goes ahead.
        refreshContent(this, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops ConfigCleaner callbacks into this fragment; onSubscriptionsLoaded and onLoadError
        // also unregister once they get an answer.
        ConfigCleaner.unregister(this);
        // Each UserTagCache registration is undone by the id it returned.
        UserTagCache.getInstance(getActivity()).unregisterCallback(currentEpisodeSubscriptionId);
        UserTagCache.getInstance(getActivity()).unregisterCallback(myContentsSubscriptionId);
        UserTagCache.getInstance(getActivity()).unregisterCallback(watchedSubscriptionId);
        super.onDestroyView();
    }

    // ------------------------------------------------------------------ loading

    /** Loads the item again (after an error, or a purchase when forced) through a session. */
    static void refreshContent(VodDetailFragment fragment, boolean force) {
        // Skips when an item is already shown and the call is not forced; onReload passes true and
        // so always reloads.
        if (force || fragment.currentItem == null) {
            fragment.errorPageView.setVisibility(View.GONE);
            // The callback carries the argument id and is kept in pending alongside the other
            // handed-out callbacks.
            final MovieRequestCallback callback = new MovieRequestCallback(fragment, fragment.getArguments().getLong(ARG_ID));
            fragment.pending.add(callback);
            GVPClient.signInTrustedDevice(fragment.getActivity(), callback);
        }
    }

    static void loadMovie(VodDetailFragment fragment, Session session, long id) {
        // Stores the session first, because the rights, seasons, episodes, related media and
        // purchases all reuse it.
        fragment.session = session;
        GVPClient.executeRequest(new ContentDetailRequest(session, id), new MovieLoadCallback(fragment), 0);
    }

    static void showLoadError(VodDetailFragment fragment) {
        fragment.errorPageView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the season picker and the episode list behind the series error.
     */
    void showSeriesError() {
        errorSeriesView.setVisibility(View.VISIBLE);
        seasonsSpinner.setVisibility(View.GONE);
        episodesRecyclerView.setVisibility(View.GONE);
    }

    /** Shows the item, then loads the user's rights, which choose its buttons. */
    static void onMovieLoaded(VodDetailFragment fragment, SimpleItem item) {
        // Set first, so refreshContent's null check now treats the item as loaded.
        fragment.currentItem = item;
        fragment.titleView.setText(item.title);
        fragment.descriptionView.setText(item.shortDescription);
        fragment.genreAdapter.setGenres(item.genres);
        fragment.buttonsAdapter.item = item;
        fragment.playbackInfoLink.setText(R.string.serie_more_details);
        fragment.playbackInfoLink.setOnClickListener(new DetailsToggleClickListener(fragment, item));
        // The watched-tag callback is registered with the tag cache, and its id is kept in
        // myContentsSubscriptionId for onDestroyView.
        final WatchedUserListCallback watched = new WatchedUserListCallback(fragment, UserTagCache.getInstance(fragment.getActivity()));
        fragment.pending.add(watched);
        fragment.myContentsSubscriptionId = UserTagCache.getInstance(fragment.getActivity()).registerCallback(watched);
        // The answer comes back through this fragment's UserRightsListener callbacks, and
        // onSubscriptionsLoaded then chooses between the movie path and the series path.
        ConfigCleaner.getUserSubscriptions(fragment.session, fragment);
        fragment.loadRelatedContents(item);
    }

    /** The movies and series of the item's first genre, for the user (the item itself left out). */
    private void loadRelatedContents(SimpleItem item) {
        final RelatedContentsLoader loader = new RelatedContentsLoader();
        // The loader reports to this fragment through a weak reference, so pending keeps the
        // loader itself alive.
        loader.listener = new WeakReference<RelatedContentsView>(this);
        // Anything that is not a MOVIE, episodes included, is looked up as a SERIE.
        final ItaasContentType type = item.getMovieType() == MovieType.MOVIE ? ItaasContentType.MOVIE : ItaasContentType.SERIE;
        // Passes the first genre's name, or an empty string when there are no genres, a key built
        // from the type value and the item id, and both movies and series as wanted types.
        final RelatedUserCallback user = new RelatedUserCallback(loader, getActivity(),
                item.genres == null || item.genres.isEmpty() ? "" : item.genres.get(0).name, type.value() + item.id,
                new ItaasContentType[] {ItaasContentType.MOVIE, ItaasContentType.SERIE});
        pending.add(loader);
        // The load starts when the user callback is registered with ContentNotifier.
        ContentNotifier.getInstance(getActivity()).register(user);
    }

    @Override
    public void onRelatedContentsLoaded(List<ItaasVodCatalogItem> items) {
        // Answers that arrive after the fragment lost its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        // Rows are rebuilt from scratch, one title per related item, with no click handling.
        relatedLayout.removeAllViews();
        for (final ItaasVodCatalogItem related : items) {
            final TextView row = new TextView(getActivity());
            row.setText(related.title);
            relatedLayout.addView(row);
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onUserRightsLoaded(List<UserRight> rights) {
        // Only stored here; the buttons are chosen once the subscriptions arrive.
        userRights = rights;
    }

    @Override
    public void onSubscriptionsLoaded(List<Subscription> subscriptions) {
        // Unregisters before handling the answer, so later cache updates do not run the flow
        // again.
        ConfigCleaner.unregister(this);
        userSubscriptions = subscriptions;
        // The subscriptions are kept even without an activity; only the screen work is skipped.
        if (getActivity() == null) {
            return;
        }
        // A movie checks rights on the item itself; anything else is treated as a series and
        // checks rights per episode after its seasons load.
        if (currentItem.getMovieType() == MovieType.MOVIE) {
            checkRights(CatalogEntry.fromSimpleItem(currentItem));
        } else {
            loadSeries();
        }
    }

    @Override
    public void onLoadError() {
        // Unregisters, then shows the error page, whose retry link reloads the item.
        ConfigCleaner.unregister(this);
        showLoadError(this);
    }

    /** Play when the user may, else rent a TVOD item or episode at its prices, else no primary action. */
    private void checkRights(final CatalogEntry entry) {
        // RightsChecker answers through a SubscriptionPresenter: onFailure clears the subscription
        // buttons, onStop chooses the primary action, and onStart does nothing.
        new RightsChecker(getActivity(), entry).check(new SubscriptionPresenter() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                new SubscriptionCallback(buttonsAdapter, entry).clearSubscriptions();
            }

            @Override
            public void onStop() {
                // The checks run in order: a TVOD episode hides the content before any prices are
                // considered, so episodes never show the series item's prices.
                final boolean tvod = entry.commercializationType == CommercializationType.TVOD;
                if (tvod && entry.movieType == MovieType.EPISODE) {
                    new SubscriptionCallback(buttonsAdapter, entry).hideContent();
                } else if (tvod && currentItem.pricingModels != null) {
                    new TvodCallback(buttonsAdapter).showPricing(currentItem.pricingModels);
                } else if (entry.sourceProductType == ProductType.SUBSCRIPTION.value()) {
                    offerSubscription(entry);
                } else {
                    // No rented price and no subscription source: the bar is shown without a
                    // primary button.
                    buttonsAdapter.showButtons(null);
                }
            }
        });
    }

    /** The subscription that gives the item: its button, and the upsell list. */
    private void offerSubscription(final CatalogEntry entry) {
        // The entry's source product id names the subscription to fetch with the session's config.
        GVPClient.executeRequest(new SubscriptionRequest(session.config, entry.sourceProductId), new ResponseCallback<GVPPaginatedList<ItaasSubscription>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasSubscription> found) {
                // An answer is ignored once the fragment has no activity; a null page passes null
                // to showSubscriptionList.
                if (getActivity() != null) {
                    new SubscriptionCallback(buttonsAdapter, entry).showSubscriptionList(found != null ? found.list : null);
                }
            }

            @Override
            public void onError(ClientException e) {
                // On failure the bar is shown without a primary button.
                buttonsAdapter.showButtons(null);
            }
        }, 0);
    }

    // ------------------------------------------------------------------ series

    private void loadSeries() {
        // Registers two tag-cache callbacks before the season request: the current-episode one,
        // kept in currentEpisodeSubscriptionId, and the watched one, kept in
        // watchedSubscriptionId, both undone in onDestroyView.
        final CurrentEpisodesCallback current = new CurrentEpisodesCallback(this, UserTagCache.getInstance(getActivity()));
        pending.add(current);
        currentEpisodeSubscriptionId = UserTagCache.getInstance(getActivity()).registerCallback(current);
        // the user's watched episodes are marked in the list
        final WatchedListCallback watched = new WatchedListCallback(episodesAdapter);
        pending.add(watched);
        watchedSubscriptionId = UserTagCache.getInstance(getActivity()).registerCallback(watched);
        GVPClient.executeRequest(new SeasonListRequest(session.config, currentItem.id, 50), new ResponseCallback<GVPPaginatedList<ItaasSeason>>() {
            @Override
            public void onSuccess(GVPPaginatedList<ItaasSeason> seasons) {
                // A missing or empty season list is shown as the series error rather than as an
                // empty spinner.
                if (seasons == null || seasons.list == null || seasons.list.isEmpty()) {
                    showSeriesError();
                    return;
                }
                seasonsAdapter = new SeasonsAdapter(getActivity(), seasons.list);
                seasonsSpinner.setAdapter(seasonsAdapter);
                // Position 0 is recorded and selected in the spinner, and the first season's
                // episodes are requested here directly.
                seasonsAdapter.selectedPosition = 0;
                seasonsSpinner.setSelection(0, false);
                onSeasonSelected(VodDetailFragment.this, seasonsAdapter.getSeason(0));
            }

            @Override
            public void onError(ClientException e) {
                showSeriesError();
            }
        }, 0);
    }

    /** The user's current episodes: the one of this series is selected once its season is shown. */
    static void onCurrentEpisodesLoaded(VodDetailFragment fragment, List<CurrentEpisode> list) {
        // The list is always stored; a selection happens now only if a season's episodes are
        // already shown, and otherwise onSeasonSelected picks the stored entry up later.
        fragment.currentEpisodes = list;
        if (fragment.episodes != null) {
            selectCurrentEpisode(fragment, fragment.currentEpisodeOfSeries());
        }
    }

    /**
     * Returns the first entry whose series id equals the shown item's id; it is null when either
     * is missing or nothing matches.
     */
    private CurrentEpisode currentEpisodeOfSeries() {
        if (currentEpisodes != null && currentItem != null) {
            for (final CurrentEpisode episode : currentEpisodes) {
                if (episode.seriesId == currentItem.id) {
                    return episode;
                }
            }
        }
        return null;
    }

    static void onSeasonSelected(VodDetailFragment fragment, ItaasSeason season) {
        // Each season change clears the series error and the chosen episode, and tells the button
        // adapter which season is shown.
        fragment.errorSeriesView.setVisibility(View.GONE);
        fragment.currentEpisode = null;
        fragment.buttonsAdapter.season = season;
        // Episodes are requested by season id, and this series' current episode, if already known,
        // travels with the callback so that it can be selected once the list is shown.
        GVPClient.executeRequest(new EpisodeListRequest(fragment.session.config, season.id, 100),
                new SeasonEpisodesCallback(fragment, season, fragment.currentEpisodeOfSeries()), 0);
    }

    /** The medias and subtitles of the season and its episodes, then the episode list. */
    static void loadEpisodesRelatedContents(VodDetailFragment fragment, ItaasSeason season, List list, CurrentEpisode currentEpisode) {
        // Puts the season pid first, then each episode pid in list order, all in one request; a
        // season with 10 episodes sends 11 pids.
        final List<String> pids = new ArrayList<String>();
        pids.add(season.pid);
        for (final Object episode : list) {
            // The list is raw, so every element must be an ItaasEpisode, or the cast throws a
            // ClassCastException.
            pids.add(((ItaasEpisode) episode).pid);
        }
        GVPClient.executeRequest(new RelatedContentRequest(fragment.session.config, pids),
                new RelatedContentCallback(fragment, season, list, currentEpisode), 0);
    }

    static void showEpisodes(VodDetailFragment fragment, List list, List<UserRight> rights) {
        // Storing the list here is what lets later current-episode answers select an episode.
        fragment.episodes = list;
        fragment.episodesAdapter.setEpisodes(list, rights);
    }

    static void selectCurrentEpisode(VodDetailFragment fragment, CurrentEpisode currentEpisode) {
        // There is nothing to select without a current episode or a shown list.
        if (currentEpisode == null || fragment.episodes == null) {
            return;
        }
        // A linear search by episode id: an episodeId matching the third entry makes it current,
        // sets selected position 2 and rebuilds its buttons; no match leaves the selection as it
        // was.
        for (int i = 0; i < fragment.episodes.size(); i++) {
            final ItaasEpisode episode = (ItaasEpisode) fragment.episodes.get(i);
            if (episode.id == currentEpisode.episodeId) {
                fragment.currentEpisode = episode;
                fragment.episodesAdapter.selectedPosition = i;
                fragment.updateEpisodeButtons(fragment.currentItem, episode, fragment.userRights, fragment.userSubscriptions);
                return;
            }
        }
    }

    void updateEpisodeButtons(SimpleItem item, ItaasEpisode episode, List<UserRight> rights, List<Subscription> subscriptions) {
        // The adapter is given the item, the episode and the rights before any button decision is
        // made.
        buttonsAdapter.item = item;
        buttonsAdapter.episode = episode;
        buttonsAdapter.userRights = rights;
        // With no episode the bar has no primary button; otherwise rights are checked on an entry
        // built from the episode and the user's rights.
        if (episode == null) {
            buttonsAdapter.showButtons(null);
        } else {
            checkRights(CatalogEntry.fromEpisode(episode, rights));
        }
    }

    static void showSeasonInfo(VodDetailFragment fragment, ItaasSeason season) {
        fragment.descriptionView.setText(season.shortDescription);
    }

    /** The user's tags on the series' episodes: the watched ones are marked. */
    static void saveTagList(VodDetailFragment fragment, List list, CurrentEpisode currentEpisode) {
        // Marks every tag in the list as WATCHED, then tries the current-episode selection again
        // with the given episode.
        fragment.episodesAdapter.updateContentState(ContentState.WATCHED, list);
        selectCurrentEpisode(fragment, currentEpisode);
    }

    static void onWatchedTagFound(VodDetailFragment fragment, UserTag userTag) {
        fragment.episodesAdapter.updateContentState(ContentState.WATCHED, Collections.singletonList(userTag));
    }

    static void showPlaybackInfo(VodDetailFragment fragment, SimpleItem item) {
        fragment.playbackInfoLayout.setVisibility(View.VISIBLE);
        ((TextView) fragment.playbackInfoLayout).setText(item.shortDescription);
    }

    static void onItemTagsUpdated(VodDetailFragment fragment, SimpleItem item) {
        final DetailButtonsAdapter adapter = fragment.buttonsAdapter;
        adapter.item = item;
        // A null or empty button list passes null, and an existing first button is kept only if
        // ButtonType counts it as a primary button.
        final ButtonType first = adapter.items == null || adapter.items.isEmpty() ? null : adapter.items.get(0);
        adapter.showButtons(ButtonType.isPrimaryButton(first) ? first : null);
    }

    /** The subscription picked in the choice dialog. */
    static void onRadioOptionSelected(VodDetailFragment fragment, long id) {
        // Dialog option ids are list indexes, so the long id is cast back to an int; for example,
        // option 2 posts the id of the third subscription.
        EventBus.getDefault().post(new SubscriptionEvent(fragment.offeredSubscriptions.get((int) id).id));
    }

    // ------------------------------------------------------------------ actions

    @Override
    public void addTag(TagType type, SimpleItem item) {
        // TagResultListener sets the tag once the server has added it.
        tagRequest(new TagResultListener(this, item, type), item,
                new TagAddRequestCallback(TagStatusManager.getInstance(), item.id, type, productType(item), null));
    }

    @Override
    public void removeTag(TagType type, SimpleItem item) {
        // A removal reports to an ItemTagListener for the item instead of a TagResultListener.
        tagRequest(new ItemTagListener(this, item), item,
                new TagRemoveRequestCallback(TagStatusManager.getInstance(), item.id, type, productType(item)));
    }

    private void tagRequest(TagStatusListener listener, SimpleItem item, SessionListener request) {
        // The listener and the request both go into pending; the manager gets only a weak
        // reference to the listener under the item id, and the request runs once the sign-in gives
        // it a session.
        pending.add(listener);
        pending.add(request);
        TagStatusManager.getInstance().callbacks.put(item.id, new java.lang.ref.WeakReference<TagStatusListener>(listener));
        GVPClient.signInTrustedDevice(getActivity(), request);
    }

    private static ProductType productType(SimpleItem item) {
        // Anything that is not a MOVIE is tagged as a SERIE.
        return item.getMovieType() == MovieType.MOVIE ? ProductType.MOVIE : ProductType.SERIE;
    }

    @Override
    public void openExternalCatchup(SimpleItem item) {
        // The item carries no provider link: there is nothing to open.
    }

    @Override
    public void share(SimpleItem item) {
        EventBus.getDefault().post(new ShareEvent(item.title));
    }

    @Override
    public void play(CatalogEntry entry) {
        // Forwards the tracking and UX references from the arguments with the entry; playTrailer
        // differs only in sending TRAILER.
        EventBus.getDefault().post(new PlayMediaEvent(entry, MediaType.MOVIE, getArguments().getString(ARG_TRACK), getArguments().getString(ARG_UX)));
    }

    @Override
    public void playTrailer(CatalogEntry entry) {
        EventBus.getDefault().post(new PlayMediaEvent(entry, MediaType.TRAILER, getArguments().getString(ARG_TRACK), getArguments().getString(ARG_UX)));
    }

    /** One subscription opens its purchase; several are offered in a choice dialog first. */
    @Override
    public void subscribe(List<ItaasSubscription> subscriptions) {
        // Stored before either branch so that onRadioOptionSelected can index it; any size other
        // than one, zero included, builds the dialog.
        offeredSubscriptions = subscriptions;
        if (subscriptions.size() == 1) {
            onRadioOptionSelected(this, 0);
            return;
        }
        final RadioGroup group = new RadioGroup(getActivity());
        for (int i = 0; i < subscriptions.size(); i++) {
            final RadioButton option = new RadioButton(getActivity());
            // The option id is its list index, which onRadioOptionSelected uses directly.
            option.setId(i);
            option.setText(subscriptions.get(i).title);
            group.addView(option);
        }
        final Button confirm = new Button(getActivity());
        confirm.setText(R.string.subscribe);
        // The confirm button sits inside the radio group, below the options.
        group.addView(confirm);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(group).show();
        // Attached after show, because the listener needs the dialog instance that show returns.
        confirm.setOnClickListener(new RadioConfirmClickListener(this, group, dialog));
    }

    @Override
    public void rentEpisode(ItaasEpisode episode) {
        // An episode rental uses price id 0 and BILLING, and ActivityEventListener receives the
        // outcome.
        purchase(episode.id, 0, PaymentType.BILLING, new ActivityEventListener(this));
    }

    @Override
    public void rent(PricingModel pricingModel, PaymentType paymentType) {
        // An item rental uses the chosen price and payment type, and SelectionResetListener
        // receives the outcome.
        purchase(currentItem.id, pricingModel.id, paymentType, new SelectionResetListener(this));
    }

    /** Buys through the server's billing; once paid the detail loads again with its new right, refused the spinner resets. */
    private void purchase(long productId, long priceId, PaymentType paymentType, ActivityListener listener) {
        // PurchaseCallback clears the cached user rights before it reports success; on a refusal
        // it shows the not-paid message when an activity is present, then cancels.
        GVPClient.executeRequest(new PurchaseRequest(session, productId, priceId, paymentType), new PurchaseCallback(getActivity(), listener), 0);
    }

    /**
     * Media checks, content readiness and cast state need no work on this screen.
     */
    @Override
    public void onMediaChecked(CatalogEntry entry, MediaType type) {
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void updateCastState(CatalogEntry entry, boolean casting, boolean isTrailer) {
    }

    @Override
    public void onSubscriptions(List<ItaasSubscription> subscriptions) {
        // Each call builds a new upsell adapter titled with the current item; null subscriptions
        // become an empty list, which hides the row.
        final UpsellAdapter upsell = new UpsellAdapter(getActivity(), this, currentItem.title);
        upsell.subscriptions = subscriptions != null ? subscriptions : new ArrayList<ItaasSubscription>();
        // Old scroll listeners are removed so that repeated calls do not stack swipe listeners on
        // the row.
        upsellRecyclerView.clearOnScrollListeners();
        upsellRecyclerView.addOnScrollListener(new UpsellingSwipeListener(this, upsell));
        upsellRecyclerView.setAdapter(upsell);
        upsellRecyclerView.setVisibility(upsell.subscriptions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCheckFailed() {
        // A failed check shows the page error, whose retry reloads the item.
        showLoadError(this);
    }

    @Override
    public void onReload() {
        // Forced, so the item reloads even while one is shown.
        refreshContent(this, true);
    }

    @Override
    public void onEpisodeClick(ItaasEpisode episode) {
        // The tapped episode becomes current, and its buttons are rebuilt with whatever rights and
        // subscriptions have loaded so far.
        currentEpisode = episode;
        updateEpisodeButtons(currentItem, episode, userRights, userSubscriptions);
    }

    @Override
    public void onEpisodeInfoClick(ItaasEpisode episode) {
        // Shows the episode's description in place of the item's.
        descriptionView.setText(episode.description);
    }

    @Override
    public void onItemClick(CatalogEntry entry) {
        play(entry);
    }

    @Override
    public void onGenreSelected(String genre) {
        // Starts a search for the genre, with "Genre" as the event's second argument.
        EventBus.getDefault().post(new SearchEvent(genre, "Genre"));
    }
}
