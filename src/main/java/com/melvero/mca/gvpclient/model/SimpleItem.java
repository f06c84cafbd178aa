/*
 * One VoD catalogue item parsed from a service response, each Key annotation binding a response
 * key to a public field. Type codes stay as raw ints, and the getters convert them to MovieType,
 * CommercializationType and TransparentProviderType through each enum's fromInt on every call.
 * Nested objects and lists are left null when the response leaves their key out.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;

import java.util.List;

/**
 * A VoD catalogue item as the user lists (tags, recordings, transactions) return it.
 */
public class SimpleItem {

	@Key("ID")
	public long id;
	/**
	 * The -1 default remains when the response carries no SeriesId key.
	 */
	@Key("SeriesId")
	public long seriesId = -1;
	@Key("Title")
	public String title;
	@Key("ShortDescription")
	public String shortDescription;
	@Key("AgeRating")
	public AgeRating ageRating;
	@Key("MovieType")
	public int movieType;
	/** Best quality the item is offered in, a QualityType value. */
	@Key("AftdQualities")
	public int aftdQualities;
	@Key("Medias")
	public List<Media> medias;
	@Key("Trailers")
	public List<Media> trailers;
	@Key("Subtitles")
	public List<Subtitle> subtitles;
	@Key("CommercializationType")
	public int commercializationType;
	@Key("TransparentProvider")
	public int transparentProvider;
	@Key("CoverImageUrl")
	public String coverImageUrl;
	/** Server time in seconds. */
	@Key("ExpirationDate")
	public long expirationDate;
	@Key("LicenseEnd")
	public long licenseEnd;
	@Key("Tags")
	public List<Tag> tags;
	@Key("Distributor")
	public Distributor distributor;
	@Key("CanWatch")
	public CanWatch canWatch;
	/** The prices the item can be rented at. */
	@Key("PricingModels")
	public List<PricingModel> pricingModels;
	@Key("Genres")
	public List<Genre> genres;

	public MovieType getMovieType() {
		return MovieType.fromInt(movieType);
	}

	public CommercializationType getCommercializationType() {
		return CommercializationType.fromInt(commercializationType);
	}

	public TransparentProviderType getTransparentProviderType() {
		return TransparentProviderType.fromInt(transparentProvider);
	}

	/**
	 * Plain accessors that return the stored URL and server-time seconds unchanged, with no
	 * resizing or conversion.
	 */
	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public long getExpirationDate() {
		return expirationDate;
	}

	@Override
	public String toString() {
		// Prints only the id, title, raw movie type code and tags, each tag printed by
		// Tag.toString.
		return "SimpleItem [id=" + id + ", title=" + title + ", movieType=" + movieType + ", tags=" + tags + "]";
	}
}
