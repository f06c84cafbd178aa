/*
 * Builds a query for "SUB" entries of type Normal that match a given user type, with pricing
 * relations, and compacts each parsed ItaasSubscription afterwards. The constructor fills the
 * inherited parameters map and computes cacheKey last. getResponseType supplies the paginated
 * ItaasSubscription type, and processOffline then compacts every entry in place.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.lang.reflect.Type;

public class SubscriptionListRequest extends ItaasRequest {
    
    /**
     * A null response, a null list and an empty list all return without changing anything.
     */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasSubscription> list = (GVPPaginatedList) response;
        if(list != null && list.list != null && list.list.size() > 0) {
            for(final ItaasSubscription entry : list.list) {
                ItaasSubscription.compact(entry);
            }
        }
    }
    
    /**
     * Leaves the parameters and cache key unset.
     */
    public SubscriptionListRequest() {
    }
    
    /**
     * Crea una request de lista de subscripciones.
     *
     * @param config           Configuración del cliente de MCA.
     * @param limit            Número máximo de subscripciones a retornar.
     * @param userType         Tipo de usuario por el que se filtran las subscripciones.
     */
    public SubscriptionListRequest(final ClientConfig config, final int limit, final UserType userType) {
        // userType must not be null, because its value() is read below to build the user-type
        // filter.
        super(config, "SUB", limit);
        
        parameters.put("fields", ItaasUtils.join(new String[] {
            "pid", 
            "title", 
            "images.Banner", 
            "description",
            "shortdescription", 
            "IsOtt", 
            "requirespin"
        }));
        parameters.put("includeAttributes", ItaasUtils.join(new String[] {
            "ca_incompatible", 
            "ca_purchaseType", 
            "ca_userTypes", 
            "ca_isvisible",
            "ca_status"
        }));
        // Joins the literal "null" and the user type's value, passing "|" as the separator.
        parameters.put("ca_userTypes", ItaasUtils.join(new String[] {"null", userType.value()}, "|"));
        parameters.put("ca_type", "Normal");
        parameters.put("includeRelations", ItaasUtils.join(new String[] {"PricingModel"}));
        cacheKey = createCacheKey();
    }
    
    /**
     * JSON processor object
     */
    @Override
    public final Type getResponseType() {
        return new SubscriptionListTypeToken(this).getType();
    }
}
