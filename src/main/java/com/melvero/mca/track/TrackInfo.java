package com.melvero.mca.track;

import com.melvero.mca.track.model.TrackType;
import com.melvero.mca.media.util.LanguageNames;

/**
 * Tracks sort by ascending order. The argument is cast to TrackInfo, so comparing against any
 * other type throws ClassCastException.
 */
public final class TrackInfo implements Comparable {
	
	
    public String url;
    public int id;
    public int order;
    public String language;
    public int bitrate;
	public TrackType trackType;
	public String label;
   	
	@Override
	public final int compareTo(Object mediaItem) {
        return this.order - ((TrackInfo)mediaItem).order;
    }
    
    // Display name of the language with its first letter in upper case
    public final String displayLanguage() {
        String lang = (this.language != null) ? LanguageNames.toDisplayName(this.language) : "";
        if (!lang.isEmpty()) {
        	// Upper-cases only the first character, so a display name "english" becomes "English"
        	// and the rest is kept as is.
        	return new StringBuilder(lang.substring(0, 1).toUpperCase()).append(lang.substring(1)).toString();
        } else {
            // A null or empty language yields an empty string, never null.
            return "";
        }
    }
	
    @Override
    public final String toString() {
        return "Track [id=" + this.id + ", order=" + this.order + ", language=" + this.language + ", bitrate=" + this.bitrate + ", displayLanguage()=" + this.displayLanguage() + "]";
    }   
    
}
