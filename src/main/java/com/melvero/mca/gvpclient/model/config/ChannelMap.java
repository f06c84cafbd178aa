/*
 * Holds channel ids and a channel-mapping switch from the section that Global reads under
 * CHANNELMAP, filled field by field through the @Key names. Unlike the settings classes that start
 * numbers at -1, these fields have no initializers, so an absent key leaves an id at 0 and the
 * flag at false.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * This class contains the parsed keyvalues about ChannelMap
 */
public class ChannelMap {
	  
	  @Key("BLOCKBUSTER_ROOT_CHANNEL_ID")                       
	  public int blockbusterRootChannelId;
	  
	  @Key("ENABLE_CHANNEL_MAPPING")                       
	  public boolean enableChannelMapping;
	  
	  @Key("GERIR_CANAIS_ROOT_CHANNEL_ID")                      
	  public int gerirCanaisRootChannelId;
	  
	  @Key("TVOD_ROOT_CHANNEL_ID")                              
	  public int tvTVoDChannelId;
	  
	  @Key("VOD_CHANNEL_CATCHUP_ID")
	  public int vodChannelCatchupId;

	  
	  @Override
	public String toString() {
		return "ChannelMap [blockbusterRootChannelId=" + blockbusterRootChannelId + ", enableChannelMapping=" + enableChannelMapping + ", gerirCanaisRootChannelId=" + gerirCanaisRootChannelId
				+ ", tvTVoDChannelId=" + tvTVoDChannelId + ", vodChannelCatchupId=" + vodChannelCatchupId + "]";
	}
}
