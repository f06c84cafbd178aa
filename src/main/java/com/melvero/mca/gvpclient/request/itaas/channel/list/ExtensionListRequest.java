/*
 * Fetches one page of catalogue channels flagged as extensions for the configured device type,
 * with only the listed fields. The request goes to itaasBaseUrl/contents/CHA starting at offset 0.
 * After a successful response, processOffline runs ItaasChannel.compactChannel on every channel,
 * with the config, before the page reaches listeners.
 */
package com.melvero.mca.gvpclient.request.itaas.channel.list;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.itaas.channel.ItaasRequest;
import com.melvero.mca.gvpclient.request.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * Lists the extension channels ("CHA" with ca_isextension) of the configured device: channels that
 * are anchored into other screens at their AnchorExtensionPosition.
 */
public final class ExtensionListRequest extends ItaasRequest<ItaasChannel> {

    public ExtensionListRequest(final ClientConfig config, final int limit) {
        super(config, "CHA", limit);
        parameters.put("ca_isextension", "True");
        // Both "null|" and the configured device type are sent in one parameter, exactly as
        // written here.
        parameters.put("ca_devicetypes", "null|" + config.deviceType);
        // Sorted by parent channel, then content order, then pid, so the order within each parent
        // is stable.
        parameters.put("orderBy", ItaasUtils.joinOrderBy(new String[] {"parentchannelid", "contentorder", "pid"}));
        parameters.put("fields", ItaasUtils.join(new String[] {"pid", "title", "titleInMenu", "parentchannelid",
                "ChannelType", "UxReferenceLayout", "AnchorExtensionPosition"}));
        // Uses the inherited 30000 ms timeout.
        setRetryPolicy(new RequestRetryPolicy(timeout, 250L));
        // Built after every parameter is set. The key from createCacheKey leaves out offset, so
        // other pages of this query share it.
        cacheKey = createCacheKey();
        // In RoboSpice, 0 is the highest request priority.
        setPriority(0);
    }

    /** Gives each channel its id, as the catalogue's channels get theirs. */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasChannel> list = (GVPPaginatedList<ItaasChannel>) response;
        // A null page or a null list is passed on as is.
        if ((list != null) && (list.list != null)) {
            for (final ItaasChannel entry : list.list) {
                ItaasChannel.compactChannel(entry, config);
            }
        }
    }

    @Override
    public final Type getResponseType() {
        return new TypeReference<RequestResult<GVPPaginatedList<ItaasChannel>>>() { }.getType();
    }
}
