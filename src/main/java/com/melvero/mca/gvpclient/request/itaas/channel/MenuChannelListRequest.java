package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.request.retry.RequestRetryPolicy;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.lang.reflect.Type;

/**
 * The only request here typed with its entity. It overrides no processOffline.
 */
public final class MenuChannelListRequest extends ItaasRequest<ItaasChannel> {
    
    public MenuChannelListRequest() {
    }
    
    /**
     * Crea una request de lista de canales de menú. Se necesita el dispositivo asociado al producto para poder obtenerlos.
     *
     * @param config Configuración del cliente de MCA.
     * @param limit  Número máximo de canales a retornar.
     */
    public MenuChannelListRequest(final ClientConfig config, final int limit) {
        super(config, "CHA", limit);
        
        parameters.put("ca_ismenu", "True");
        // A single attribute, so no join is needed.
        parameters.put("includeAttributes", "ca_devicetypes");
        // "null|" plus the device type also matches menus with no device type.
        parameters.put("ca_devicetypes", "null|" + config.deviceType);
        parameters.put("fields", ItaasUtils.join(new String[] {"title", "menutype"}));
        // Menu entries come back with their child relation.
        parameters.put("includeRelations", ItaasUtils.join(new String[] {"child"}));
        // Retry policy and priority 0 match ChannelListRequest.
        setRetryPolicy(new RequestRetryPolicy(timeout, 250L));
        // Built after all parameters so the key covers the full query.
        cacheKey = createCacheKey();
        setPriority(0);
    }
    
    /**
     * JSON processor object
     */
    @Override
    public final Type getResponseType() {
        return new MenuChannelListTypeToken(this).getType();
    }
}
