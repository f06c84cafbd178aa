/*
 * Describes one playable media file and exposes it through the Video interface, taking URL, token
 * and license server from the nested MediaUrl. Objects come either from JSON through the @Key
 * fields or from an ItaasContent through getMedia. getMedia converts that content's string codes
 * into the integer codes stored here. localMediaUrl and compatibilityType have no @Key, so JSON
 * parsing never fills them, and only getMedia sets compatibilityType.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompatibilityType;
import com.melvero.mca.gvpclient.model.itaas.ItaasContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasDrmType;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.itaas.ItaasStreamingType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Media implements Video, Serializable {

    // Attributes
    @Key("Languages")
    public List<Language> languages;
    @Key("Quality")
    public int quality;
    @Key("Type")
    public int type;
    @Key("ID")
    public long id;
    @Key("MediaUrl")
    public MediaUrl mediaUrl;
    @Key("DRM")
    public int drm;
    public String localMediaUrl;
    @Key("PlayTypeValue")
    public int playType;
    public int compatibilityType;

    @Override
    public long getId() {

        return id;
    }

    @Override
    public String getToken() {

        // This and the license and URL getters return null when mediaUrl is missing instead of
        // throwing.
        return (mediaUrl != null) ? mediaUrl.customData : null;
    }

    @Override
    public String getLicenseServerUrl() {

        return (mediaUrl != null) ? mediaUrl.licenseServerUrl : null;
    }

    @Override
    public String getUrl() {

        return (mediaUrl != null) ? mediaUrl.url : null;
    }

    @Override
    public String getLocalMediaFile() {

        return localMediaUrl;
    }

    @Override
    public QualityType getQuality() {

        return QualityType.fromInt(quality);
    }

    @Override
    public DrmType getDrm() {

        return DrmType.fromInt(drm);
    }

    @Override
    public String toString() {
        return "Media{"
                + "id=" + id
                + ", quality=" + quality
                + ", drm=" + drm
                + ", playType=" + playType
                + ", languages=" + languages
                + ", mediaUrl=" + mediaUrl
                + ", type=" + type
                + ", localMediaUrl='" + localMediaUrl + '\''
                + ", compatibilityType=" + compatibilityType
                + '}';
    }

    /**
     * Returns null when content or its pid is null. Only the public URL goes into the new
     * MediaUrl, so token and license server stay null for media built here.
     */
    public static Media getMedia(final ItaasContent content) {
        Media media = null;
        if ((content != null) && (content.pid != null)) {
            media = new Media();
            media.id = ItaasUtils.parseId(content.pid);
            media.drm = ItaasDrmType.fromString(content.drmType).getIntValue();
            media.mediaUrl = new MediaUrl();
            media.mediaUrl.url = content.publicUrl;
            media.quality = ItaasQualityType.fromString(content.quality).getIntValue();
            media.playType = ItaasStreamingType.fromString(content.streamingType).getIntValue();
            media.type = MediaType.fromString(content.mediaType).value();
            if ((content.languageList != null) && !content.languageList.isEmpty()) {
                // Splits on commas with any surrounding whitespace, so "es , en" gives es and en,
                // each a Language with only its code set. A null or empty list leaves languages
                // null.
                final List<String> listLanguage = Arrays.asList(content.languageList.split("\\s*,\\s*"));
                media.languages = new ArrayList<Language>();
                for (final String language : listLanguage) {
                    final Language mediaLanguage = new Language();
                    mediaLanguage.code = language;
                    media.languages.add(mediaLanguage);
                }
            }
            // Only the first compatibility type is used; without any, compatibilityType stays 0.
            if ((content.attributes != null) && (content.attributes.compatibilityType != null)
                    && (content.attributes.compatibilityType.size() > 0)) {
                media.compatibilityType =
                        ItaasCompatibilityType.fromString(content.attributes.compatibilityType.get(0)).getIntValue();
            }
        }
        return media;
    }

}
