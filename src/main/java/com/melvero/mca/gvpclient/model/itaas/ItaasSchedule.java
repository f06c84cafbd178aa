package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.ItaasUtils;

/**
 * Live schedule (programme) entries of the ITaaS catalogue.
 */
public class ItaasSchedule {

	/** Fills id and type of a live schedule entry of a catalogue search. */
	public static void compactProgramInfo(final ItaasGenericCatalogItem item) {
		item.id = ItaasUtils.parseId(item.pid);
		item.type = ItaasContentType.LIVESCHEDULE;
	}

	/** The programme of a live schedule entry of a catalogue search. */
	public static LiveSchedule toLiveSchedule(final ItaasGenericCatalogItem item) {
		final LiveSchedule schedule = new LiveSchedule();
		schedule.id = item.id;
		schedule.channelId = ItaasUtils.parseId(item.liveChannelPid);
		schedule.startTime = item.start;
		schedule.endTime = item.end;
		schedule.name = item.title;
		return schedule;
	}
}
