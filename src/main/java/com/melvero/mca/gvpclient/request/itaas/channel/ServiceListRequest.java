/*
 * Builds a query for service-type entries in the "CHA" collection, asking only for title and pid,
 * and compacts each parsed ItaasService afterwards. As in the other list requests, cacheKey is
 * computed after the parameters are set; no retry policy or priority is set here.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.lang.reflect.Type;

public class ServiceListRequest extends ItaasRequest {
    
    /**
     * Skips compaction when the response, its list or its contents are null or empty.
     */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasService> list = (GVPPaginatedList) response;
        if(list != null && list.list != null && list.list.size() > 0) {
            for(final ItaasService entry : list.list) {
                ItaasService.compactService(entry);
            }
        }
    }
    
    public ServiceListRequest() {
    }
    
    /**
     * Crea una request de lista de servicios.
     *
     * @param config Configuración del cliente de MCA.
     * @param limit  Número máximo de servicios a retornar.
     */
    public ServiceListRequest(final ClientConfig config, final int limit) {
        super(config, "CHA", limit);
        
        parameters.put("ca_isservicetype", "True");
        parameters.put("fields", ItaasUtils.join(new String[] {"title", "pid"}));
        cacheKey = createCacheKey();
    }
    
    /**
     * JSON processor object
     */
    @Override
    public final Type getResponseType() {
        // Builds a new token on each call.
        return new ServiceListTypeToken(this).getType();
    }
}
