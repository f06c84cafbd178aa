package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.util.List;

/**
 * An ITaaS catalogue channel ("CHA"): a category, thematic area, menu or service of the channel
 * tree. JSON names are the ITaaS field names the channel requests ask for.
 */
public class ItaasChannel {

	/** Attributes asked for with includeAttributes. */
	public static class Attributes {
		@Key("CA_RequiresPin")
		public boolean requiresPin;
		@Key("ca_devicetypes")
		public List<String> deviceTypes;
	}

	/** Relations asked for with includeRelations. */
	public static class Relations {
		@Key("child")
		public List<String> childPids;
	}

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("titleInMenu")
	public String titleInMenu;
	@Key("ChannelType")
	public int channelType;
	@Key("parentchannelid")
	public long parentChannelId;
	@Key("livedefaultorder")
	public int liveDefaultOrder;
	@Key("voddefaultorder")
	public int vodDefaultOrder;
	@Key("UxReferenceSearch")
	public String uxReferenceSearch;
	@Key("UxReferenceLayout")
	public String uxReferenceLayout;
	@Key("UxReferencePage")
	public String uxReferencePage;
	@Key("nextlevel")
	public int nextLevel;
	@Key("ShowSubscribedFilter")
	public boolean showSubscribedFilter;
	@Key("menutype")
	public int menuType;
	@Key("attributes")
	public Attributes attributes;
	@Key("relations")
	public Relations relations;

	// Filled by compactChannel
	public long id;
	public boolean requiresPin;

	/** The title for menus: titleInMenu, else title. */
	public String getTitleMenu() {
		return ((titleInMenu != null) && !titleInMenu.isEmpty()) ? titleInMenu : title;
	}

	/**
	 * Derives the fields the app reads from the raw answer: the numeric id from the pid and the PIN
	 * flag from the attributes. The configuration is not needed for them.
	 */
	public static void compactChannel(final ItaasChannel channel, final ClientConfig config) {
		channel.id = ItaasUtils.parseId(channel.pid);
		channel.requiresPin = (channel.attributes != null) && channel.attributes.requiresPin;
	}

	@Override
	public String toString() {
		return "ItaasChannel [id=" + id + ", pid=" + pid + ", title=" + title + ", parentChannelId=" + parentChannelId + "]";
	}
}
