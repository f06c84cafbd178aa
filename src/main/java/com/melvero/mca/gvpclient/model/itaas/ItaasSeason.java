package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Media;

import java.util.ArrayList;

/**
 * An ITaaS season of a series ("SEA"), with its medias (trailers among them) and the related
 * contents added later.
 */
public class ItaasSeason extends ItaasSeriesItem {

	@Key("shortdescription")
	public String shortDescription;
	@Key("SeasonNumber")
	public int seasonNumber;

	{
		medias = new ArrayList<Media>();
	}

	@Override
	public String toString() {
		return "ItaasSeason [id=" + id + ", seasonNumber=" + seasonNumber + ", title=" + title + "]";
	}
}
