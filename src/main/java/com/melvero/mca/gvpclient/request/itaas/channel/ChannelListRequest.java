/*
 * Builds a catalog-channel query for the "CHA" collection and compacts its parsed results. The
 * constructor fills the inherited parameters map with filters, ordering and field selection, then
 * sets a retry policy and priority, and computes cacheKey last, once every parameter is in place.
 * getResponseType gives the JSON layer a RequestResult of a paginated ItaasChannel list, and
 * processOffline then walks that list and compacts each entry using the request's config.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.lang.reflect.Type;

public class ChannelListRequest extends ItaasRequest {
    
    /**
     * Returns without doing anything when the response, its list or its contents are null or
     * empty; otherwise each entry is compacted in place.
     */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasChannel> list = (GVPPaginatedList) response;
        if(list != null && list.list != null && list.list.size() > 0) {
            for(final ItaasChannel entry : list.list) {
                ItaasChannel.compactChannel(entry, config);
            }
        }
    }
    
    /**
     * Sets no parameters, retry policy or cache key.
     */
    public ChannelListRequest() {
    }
    
    /**
     * Crea una request de lista de canales de interactiva. Se necesita el producto asociado al dispositivo para poder obtenerlos.
     *
     * @param config           Configuración del cliente de MCA.
     * @param commercialOffer  Oferta comercial del dispositivo. Si no hay, dejar a NULL.
     * @param limit            Número máximo de canales a retornar.
     */
    public ChannelListRequest(final ClientConfig config, final String commercialOffer, final int limit) {
        super(config, "CHA", limit);
        
        parameters.put("ca_iscatalog", "True");
        parameters.put("includeAttributes", ItaasUtils.join(new String[] {"CA_RequiresPin", "ca_externalurls"}));
        parameters.put("orderBy", ItaasUtils.joinOrderBy(new String[] {"parentchannelid", "contentorder", "pid"}));
        // A literal "null|" prefix followed by the device type; for example, device type 3 gives
        // "null|3".
        parameters.put("ca_devicetypes", "null|" + config.deviceType);
        parameters.put("fields", ItaasUtils.join(new String[] {
            "ChannelType", 
            "isspecialchannel", 
            "livedefaultorder", 
            "parentchannelid", 
            "pid", 
            "shortdescription", 
            "title", 
            "titleInMenu", 
            "voddefaultorder", 
            "UxReferenceSearch", 
            "UxReferenceLayout", 
            "images.Banner", 
            "images.Logo", 
            "images.Icon", 
            "nextlevel",
            "AnchorExtensionPosition",
            "ShowSubscribedFilter"
        }));
        // When there is no commercial offer, the filter is left out rather than sent empty.
        if(commercialOffer != null) {
            parameters.put("ca_commercialoffer", commercialOffer);
        }
        setRetryPolicy(new RequestRetryPolicy(timeout, 250L));
        cacheKey = createCacheKey();
        setPriority(0);
    }
    
    /**
     * JSON processor object
     */
    @Override
    public final Type getResponseType() {
        // Each call makes a new token that wraps this request.
        return new ChannelListTypeToken(this).getType();
    }
}
