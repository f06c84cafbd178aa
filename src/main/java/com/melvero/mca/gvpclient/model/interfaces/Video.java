/*
 * Interface for a video item that exposes its URL, quality, token, license server URL, DRM type
 * and local media file.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;

/**
 * Model component of a video.
 */
public interface Video extends Item {

	String getUrl();

	QualityType getQuality();

	String getToken();

	String getLicenseServerUrl();

	DrmType getDrm();

	String getLocalMediaFile();

}
