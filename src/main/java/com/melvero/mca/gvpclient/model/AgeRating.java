package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * An age rating of the instance's rating system, such as "+13" with age 13.
 */
public class AgeRating implements Serializable {

	@Key("ID")
	public long id;
	@Key("Title")
	public String title;
	@Key("Age")
	public int age;

	@Override
	public String toString() {
		return "AgeRating [id=" + id + ", title=" + title + ", age=" + age + "]";
	}
}
