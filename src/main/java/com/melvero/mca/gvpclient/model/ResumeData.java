package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * Where the user stopped watching a content: the position (s) and the tracks chosen.
 */
public class ResumeData {

	@Key("Time")
	public int time;

	@Key("SubtitleId")
	public int subtitleId;

	@Key("AudioCode")
	public String audioCode;
}
