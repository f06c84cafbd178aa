package com.melvero.mca.go.common.models;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.util.VideoQualityUtils;
import com.melvero.mca.go.content.rights.UserRightResolver;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Distributor;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Catalog item built from a SimpleItem, an ItaasSeason or an ItaasEpisode. Fields set to -1 mean
 * "not set", and each factory sets its own subset.
 */
public final class CatalogEntry implements CoverItem, Serializable {

    public List<Media> medias;
    public List<Media> trailers;
    public List<Subtitle> subtitles;
    public Distributor distributor;

    public long itemId;
    public String title;
    /** A second title line (the episode's, under its series) as a cast device shows it. */
    public String subtitle;
    public String description;
    private String coverImageUrl;
    /**
     * The -1 defaults stay when a factory does not set these fields; fromSimpleItem leaves
     * seasonNumber and episodeNumber at -1.
     */
    public long seriesId = -1;
    public long seasonNumber = -1;
    public long episodeNumber = -1;
    public AgeRating ageRating;
    public MovieType movieType;
    public int qualities;
    public CommercializationType commercializationType;
    public TransparentProviderType transparentProviderType;
    private int quality;
    public long sourceProductType;
    public long sourceProductId;
    public long expirationDate;
    public long licenseEnd;

    /**
     * Builds a new {@link CatalogEntry}
     *
     * @param simpleItem The simple item
     * @return The catalog entry.
     */
    public static CatalogEntry fromSimpleItem(final SimpleItem simpleItem) {
        final CatalogEntry catalogEntry = new CatalogEntry();
        catalogEntry.itemId = simpleItem.id;
        catalogEntry.seriesId = simpleItem.seriesId;
        catalogEntry.title = simpleItem.title;
        catalogEntry.ageRating = simpleItem.ageRating;
        catalogEntry.description = simpleItem.shortDescription;
        catalogEntry.movieType = simpleItem.getMovieType();
        catalogEntry.qualities = simpleItem.aftdQualities;
        // The lists are assigned, not copied, so setMediaUrl changes the Media objects that
        // simpleItem holds.
        catalogEntry.medias = simpleItem.medias;
        catalogEntry.trailers = simpleItem.trailers;
        catalogEntry.subtitles = simpleItem.subtitles;
        catalogEntry.distributor = simpleItem.distributor;
        catalogEntry.commercializationType = simpleItem.getCommercializationType();
        catalogEntry.transparentProviderType = simpleItem.getTransparentProviderType();
        // canWatch and canWatch.pricingModel must be non-null here.
        catalogEntry.sourceProductType = simpleItem.canWatch.sourceProductType;
        catalogEntry.sourceProductId = simpleItem.canWatch.sourceProductId;
        catalogEntry.quality = simpleItem.canWatch.pricingModel.quality;
        catalogEntry.coverImageUrl = simpleItem.getCoverImageUrl();
        catalogEntry.expirationDate = simpleItem.getExpirationDate();
        catalogEntry.licenseEnd = simpleItem.licenseEnd;

        return catalogEntry;
    }

    /**
     * Builds a new CatalogEntry from an Itaas Season
     *
     * @param season The itaas season
     * @return The catalog entry.
     */
    public static CatalogEntry fromSeason(final ItaasSeason season) {

        final CatalogEntry catalogEntry = new CatalogEntry();
        catalogEntry.itemId = season.id;
        catalogEntry.seriesId = season.seriesId;
        catalogEntry.seasonNumber = season.seasonNumber;
        catalogEntry.episodeNumber = -1;
        catalogEntry.title = season.title;

        final AgeRating ageRating = new AgeRating();
        // Only the id is set on this AgeRating; fromEpisode looks the rating up in config instead.
        ageRating.id = ItaasUtils.parseId(season.ageRatingPid);
        catalogEntry.ageRating = ageRating;

        catalogEntry.description = season.shortDescription;
        catalogEntry.movieType = MovieType.SEASON;
        catalogEntry.qualities = season.aftdQualities;

        // filter medias separating trailers from normal medias
        catalogEntry.medias = new ArrayList<Media>();
        catalogEntry.trailers = new ArrayList<Media>();
        // season.medias must be non-null. Trailers go to their own list so that
        // getMediasForType(TRAILER) finds them.
        for (final Media media : season.medias) {
            if (media.type == MediaType.TRAILER.value()) {
                catalogEntry.trailers.add(media);
            }
            else {
                catalogEntry.medias.add(media);
            }
        }

        // Null here, so addDefaultSubtitleIfMissing must not be called on a season entry.
        catalogEntry.subtitles = null;

        final Distributor distributor = new Distributor();
        distributor.id = season.distributorId;
        distributor.title = season.distributor;
        catalogEntry.distributor = distributor;

        catalogEntry.commercializationType = season.getCommercializationType();
        catalogEntry.transparentProviderType = TransparentProviderType.fromInt((int) season.transparentProvider);

        catalogEntry.coverImageUrl = null;
        catalogEntry.licenseEnd = -1;
        // With quality -1, getPlayableMedias fails its quality > 0 test and caps movies at FULLHD.
        catalogEntry.quality = -1;
        catalogEntry.sourceProductType = -1;
        catalogEntry.sourceProductId = -1;
        catalogEntry.expirationDate = -1;

        return catalogEntry;
    }

    /**
     * Builds a new {@link CatalogEntry}
     *
     * @param episode The episode.
     * @param userRights The user rights to resolve the episode right from.
     * @return The catalog entry.
     */
    public static CatalogEntry fromEpisode(final ItaasEpisode episode, final List<UserRight> userRights) {
        final CatalogEntry catalogEntry = new CatalogEntry();
        catalogEntry.itemId = episode.id;
        catalogEntry.seriesId = episode.seriesId;
        catalogEntry.seasonNumber = episode.seasonNumber;
        catalogEntry.episodeNumber = episode.episodeNumber;
        catalogEntry.title = episode.title;
        // Unlike fromSeason, the full rating comes from config by the id derived from the pid.
        catalogEntry.ageRating = AppConfig.getInstance().findAgeRating(ItaasUtils.parseId(episode.ageRatingPid));
        catalogEntry.description = episode.description;
        catalogEntry.movieType = MovieType.EPISODE;
        catalogEntry.qualities = episode.aftdQualities;
        // The list is shared with episode, so the url clearing below also changes the episode's
        // Media objects.
        catalogEntry.medias = episode.medias;
        if(episode.transparentProvider != TransparentProviderType.UNKNOWN.value()) {
            // When the provider is known, medias must be non-null and every media must have a
            // non-null mediaUrl.
            for(final Media media : catalogEntry.medias) {
                media.mediaUrl.url = null;
            }
        }
        catalogEntry.subtitles = episode.subtitles;

        final Distributor distributor = new Distributor();
        distributor.id = episode.distributorId;
        distributor.title = episode.distributor;
        catalogEntry.distributor = distributor;

        catalogEntry.commercializationType = episode.getCommercializationType();
        catalogEntry.transparentProviderType = TransparentProviderType.fromInt((int) episode.transparentProvider);
        catalogEntry.coverImageUrl = null;
        // Uses the cover image, then the portrait one if the cover is null or empty. The value
        // stays null when images is null.
        if (episode.images != null) {
            catalogEntry.coverImageUrl = episode.images.getCoverImageUrl();
            if (catalogEntry.coverImageUrl == null || catalogEntry.coverImageUrl.isEmpty()) {
                catalogEntry.coverImageUrl = episode.images.getPortraitCoverImageUrl();
            }
        }

        catalogEntry.licenseEnd = episode.availableUntil;

        // With no resolved right, these four fields keep Java's default of 0, not -1. Quality 0
        // then means the FULLHD cap.
        final UserRight resolvedRight = UserRightResolver.resolveRight(episode, userRights);
        if (resolvedRight != null) {
            catalogEntry.quality = resolvedRight.quality;
            catalogEntry.sourceProductType = resolvedRight.catalogItemType;
            catalogEntry.sourceProductId = resolvedRight.catalogItemId;
            catalogEntry.expirationDate = resolvedRight.endDate;
        }

        return catalogEntry;
    }

    /**
     * Gets available medias by type.
     *
     * @return List of medias.
     */
    public List<Media> getPlayableMedias(final MediaType type) {
        // Movies are limited by the user's quality, if any; otherwise FULLHD is used.
        int selectedQuality = QualityType.FULLHD.value();
        // Only movies use the right's quality. Trailers, and movies with quality 0 or -1, are
        // capped at FULLHD.
        if (type == MediaType.MOVIE && quality > 0) {
            selectedQuality = quality;
        }

        final List<Media> qualityMedias = filterByQuality(type, selectedQuality);

        return qualityMedias;
    }

    public List<Media> getFullHdMedias(final MediaType type) {
        return filterByQuality(type, QualityType.FULLHD.value());
    }

    /**
     * Sets the media url
     *
     * @param mediaUrl The url of the media.
     * @param mediaId The media id.
     */
    public void setMediaUrl(final MediaUrl mediaUrl, final long mediaId) {
        // Does nothing when medias is null or no media has mediaId. Only the first match gets the
        // new url.
        if (medias != null) {
            for (final Media media : medias) {
                if (media.id == mediaId) {
                    media.mediaUrl = mediaUrl;
                    break;
                }
            }
        }
    }

    /**
     * Gets the media id that doesn't have a playback url
     *
     * @return The media id or -1 if all the media have a playback url
     */
    public final long getMediaIdWithoutUrl(final MediaType type) {
        int i;
        // The media checked first is the first one in the order filterByQuality returns.
        final List<Media> availableMedias = getPlayableMedias(type);

        for (i = 0; i < availableMedias.size(); i++) {
            if (availableMedias.get(i).getUrl() == null) {
                return availableMedias.get(i).getId();
            }
        }

        return -1;
    }

    /**
     * Gets the index of a given quality
     * @param type The type of media.
     * @param quality The quality to check.
     * @return The index, -1 if no video with the quality has been found or -2 if there are no videos.
     */
    public final int indexOfQuality(final MediaType type, final QualityType quality) {
        // Returns -2 when no media is playable.
        return VideoQualityUtils.indexOfQuality(getPlayableMedias(type), quality);
    }

    /**
     * Gets the index of the best available quality
     * @param type The type of media
     * @return The index of the lowest quality that is at least HD.
     */
    public final int indexOfBestQuality(final MediaType type) {
        return VideoQualityUtils.indexOfLowestHdQuality(getPlayableMedias(type));
    }

    @Override public long getId() {
        return itemId;
    }

    @Override public String getCoverImageUrl() {
        return coverImageUrl;
    }

    /**
     * Adds the invalid subtitle (id -1) to the subtitles if it is not already there.
     */
    public final void addDefaultSubtitleIfMissing() {
        // isValid becomes true when an entry with id -1 already exists, so that entry is never
        // added twice.
        boolean isValid = false;

        // subtitles must be non-null and modifiable.
        for (final Subtitle subtitle : subtitles) {
            if (subtitle.id == -1) {
                isValid = true;
                break;
            }
        }

        if (!isValid) {
            subtitles.add(new Subtitle(-1, null));
        }
    }

    /**
     * Get OK medias by quality
     *
     * @param selectedQuality selectedQuality to filter by
     * @return filterd list
     */
    private List<Media> filterByQuality(final MediaType type, final int selectedQuality) {
        final List<Media> okMedias = selectPlayableMedias(type);
        final List<Media> result = new ArrayList<Media>();

        // An unknown or negative bound on either side gives an empty list.
        if ((qualities <= QualityType.UNKNOWN.value()) || (selectedQuality <= QualityType.UNKNOWN.value())) {
            return result;
        }

        // Values from LD down to this bound are tried. The larger number is the tighter of the two
        // bounds, so both the item's qualities and the selected quality limit the result.
        int nextQuality = Math.max(qualities, selectedQuality);
        // This loop variable hides the field quality; inside the loop, quality is the counter.
        for (int quality = QualityType.LD.value(); quality >= nextQuality; quality--) {
            for (final Media media : okMedias) {
                if (media.quality == quality) {
                    result.add(media);
                    // At most one media per quality value: the first in list order. The result
                    // runs from LD toward the bound.
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets available medias by type
     * @param type The type of video
     * @return The DASH Widevine medias, or the Smooth Streaming PlayReady ones if there are none
     */
    private List<Media> selectPlayableMedias(final MediaType type) {
        final List<Media> allMedias = getMediasForType(type);
        final List<Media> playreadyMedias = new ArrayList<Media>();
        final List<Media> dashMedias = new ArrayList<Media>();

        if (allMedias == null) {
            return new ArrayList<Media>();
        }

        for (final Media media : allMedias) {
            // A media is kept only if its type matches as well, because getMediasForType gives
            // medias for every type other than TRAILER.
            if ((media.playType == PlayType.DASHAVC.value()) && (media.drm == DrmType.DASH_WIDEVINE.value()) && (media.type == type.value())) {
                dashMedias.add(media);
            }

            // PlayReady medias are collected only until a DASH media has been seen. They are used
            // only when no DASH media exists.
            if ((media.playType == PlayType.SS.value()) && (media.drm == DrmType.PLAYREADY.value()) && (media.type == type.value())
                    && (dashMedias.size()==0)) {
                playreadyMedias.add(media);
            }
        }

        // Empty when neither format is present.
        return (dashMedias.size()>0) ? dashMedias : playreadyMedias;
    }

    /**
     * Any type other than TRAILER reads medias.
     */
    private List<Media> getMediasForType(final MediaType type) {
        switch (type) {
            case TRAILER:
                return this.trailers;
            
            case MOVIE:
            default:
                return this.medias;
        }
    }
}
