package com.melvero.mca.gvpclient.request.itaas.related;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.request.itaas.BaseListRequest;
import com.melvero.mca.gvpclient.request.itaas.RequestDefaults;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Clase que encapsula el acceso al servicio de /relatedcontents.
 */
public class RelatedContentRequest extends BaseListRequest {
    
    /**
     * The base class processes the list before the entries are compacted here. This is the only
     * override in these requests that calls super.
     */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasRelatedContent> list = (GVPPaginatedList) response;
        super.processOffline(list);
        // A null response, a null inner list or an empty list skips compaction.
        if(list != null && list.list != null && list.list.size() > 0) {
            for(final ItaasRelatedContent entry : list.list) {
                ItaasRelatedContent.compact(entry);
            }
        }
    }
    
    public RelatedContentRequest() {
    }
    
    /**
     * Crea una request por filtrado asociado a una lista de elementos.
     *
     * @param config Configuración del cliente de MCA.
     * @param mainPids     Lista de pids de los elementos que se usarán como origen para el filtrado de la request.
     */
    public RelatedContentRequest(final ClientConfig config, final List<String> mainPids) {
        // The public constructor always uses RequestDefaults.DEFAULT_LIMIT, because the overload
        // taking a limit is private.
        this(config, mainPids, RequestDefaults.DEFAULT_LIMIT);
    }
    
    /**
     * Crea una request por filtrado asociado a una lista de elementos.
     *
     * @param config Configuración del cliente de MCA.
     * @param mainPids     Lista de pids de los elementos que se usarán como origen para el filtrado de la request.
     * @param limit        Número máximo de elementos a retornar.
     */
    private RelatedContentRequest(final ClientConfig config, final List<String> mainPids, final int limit) {
        // The pid list is passed to the base together with the parameter name sourcePids.
        super(config, mainPids, "sourcePids", 0, limit);
        // Set after super so it replaces any endpoint the base assigned.
        endpoint = "relatedcontents";
        
        parameters.put("relationTypes", ItaasUtils.join(new String[] {"media", "Actor", "Director", "subtitle"}));
        parameters.put("includeAttributes", ItaasUtils.join(new String[] {"ca_auto", "ca_compatibilityType"}));
        parameters.put("contentTypes", ItaasUtils.join(new String[] {"PER", "MED", "STL"}));
        parameters.put("fields", ItaasUtils.join(new String[] {"publicurl", "quality", "streamingtype", "drmtype", "title", "url", "languageCode", "languagelist", 
            "shortdescription", "mediatype"}));
        // Built once the relation, attribute, content type and field parameters are all present.
        cacheKey = createCacheKey();
    }
    
    /**
     * Devuelve el tipo de dato que se usa para procesar el JSON de la respuesta.
     *
     * @return Tipo de dato de la respuesta.
     */
    @Override
    public final Type getResponseType() {
        return new RelatedContentListTypeToken(this).getType();
    }
}
