/*
 * Builds a live-channel query for the "LCH" collection, limited to active channels that need no
 * PIN on the configured device type, and compacts the parsed results. The constructor fills the
 * inherited parameters map and computes cacheKey after the last parameter is set. getResponseType
 * supplies a RequestResult of a paginated ItaasLiveChannel list, and processOffline then compacts
 * each entry.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.lang.reflect.Type;

public final class LiveChannelListRequest extends ItaasRequest {
    
    /**
     * A null response, a null list and an empty list all skip the loop; unlike the catalog channel
     * list, compaction here takes no config.
     */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasLiveChannel> list = (GVPPaginatedList) response;
        if(list != null && list.list != null && list.list.size() > 0) {
            for(final ItaasLiveChannel entry : list.list) {
                ItaasLiveChannel.compactChannel(entry);
            }
        }
    }
    
    public LiveChannelListRequest() {
    }
    
    /**
     * Crea una request de lista de canales de live. Se necesita el dispositivo asociado al producto para poder obtenerlos.
     *
     * @param config        Configuración del cliente de MCA.
     * @param limit         Número máximo de canales a retornar.
     */
    public LiveChannelListRequest(final ClientConfig config, final int limit) {
        super(config, "LCH", limit);
        
        // The device type is sent on its own, without the "null|" prefix that the other channel
        // requests add.
        parameters.put("ca_devicetypes", String.valueOf(config.deviceType));
        parameters.put("ca_active", "True");
        parameters.put("CA_RequiresPin", "False");
        parameters.put("fields", ItaasUtils.join(new String[] {
            "CallLetter",
            "providerChannel",
            "lxdchannel",
            "pid",
            "name",
            "channelNumber",
            "dvr",
            "epglivechannelreferenceid",
            "CallLetter",
            "providerChannel",
            "lxdchannel",
            "images.Logo",
            "images.Icon"
        }));
        parameters.put("includeAttributes", ItaasUtils.join(new String[] {
            "CA_DeviceTypes_IsPlayback",
            "CA_DeviceTypes_IsStartOverEnabled",
            "ca_channelmapnumber",
            "CA_DeviceTypes_Qualities"
        }));
        parameters.put("includeRelations", ItaasUtils.join(new String[] {"ProductDependencies", "media"}));
        // Orders by a single field; unlike the catalog channel request, it sets no retry policy or
        // priority.
        parameters.put("orderBy", "contentorder");
        cacheKey = createCacheKey();
    }
    
    /**
     * JSON processor object
     */
    @Override
    public final Type getResponseType() {
        return new LiveChannelListTypeToken(this).getType();
    }
}
