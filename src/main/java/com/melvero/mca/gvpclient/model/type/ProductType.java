package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of product a content is sold or shown as.
 */
public enum ProductType {

	UNKNOWN(0),
	MOVIE(1),
	SERIE(2),
	LIVECHANNEL(3),
	LIVEPROGRAM(4),
	SUBSCRIPTION(5),
	PLAYLIST(6),
	SEASON(7);

	private final int value;

	ProductType(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** Unknown values give UNKNOWN. */
	public static ProductType fromInt(final int value) {
		for (final ProductType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	/** Series, seasons and episodes are sold as a serie; everything else as a movie. */
	public static ProductType fromMovieType(final MovieType movieType) {
		return ((movieType == MovieType.SERIES) || (movieType == MovieType.SEASON) || (movieType == MovieType.EPISODE))
				? SERIE : MOVIE;
	}
}
