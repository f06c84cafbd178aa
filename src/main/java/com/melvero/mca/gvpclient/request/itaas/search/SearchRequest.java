package com.melvero.mca.gvpclient.request.itaas.search;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.request.itaas.BaseSearchRequest;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Request para la API genérica de búsqueda: /search
 */
public class SearchRequest<T> extends BaseSearchRequest<T> {
    
    /**
     * Null means the orderBy parameter is not sent.
     */
    protected static final String DEFAULT_SORT          = null;
    /**
     * Null means the ca_subscriptions parameter is not sent.
     */
    protected static final String DEFAULT_SUBSCRIPTIONS = null;
    
    public SearchRequest() {
        super();
    }
    
    /**
     * Crea una request de búsqueda por término simple o avanzada, del tipo "término" e/o "campo:término". Ej.: term=don quijote&searchfields=title,persongroups.name
     *
     * @param config                 Configuración del cliente.
     * @param contentTypes           Si deseas filtrar por tipo de contenido, debes rellenar el parámetro con los tipos deseados: MOVIE, PERSON, SERIE...
     * @param term                   Término de búsqueda.
     * @param orderBy                Realiza un sort según el campo o campos dados.
     * @param searchFields           Campos en los que queremos realizar la búsqueda.
     * @param enableSuggestions      Activa/Desactiva las sugerencias en caso de no haber resultados (como las sugerencias de Google).
     * @param commercialOffer        Oferta comercial del producto.
     * @param subscriptions          Subscripciones del usuario.
     * @param offset                 Posición del primer elemento a retornar.
     * @param limit                  Número máximo de elementos a retornar.
     */
    public SearchRequest(
        final ClientConfig config,
        final ItaasContentType[] contentTypes,
        final String term,
        final String orderBy,
        final String[] searchFields,
        boolean enableSuggestions,
        final String commercialOffer,
        final String subscriptions,
        final int offset,
        final int limit
    ) {
        // Offset and limit go to the base. All search parameters are added below.
        super(config, offset, limit);
        // Set after super so it replaces any endpoint the base assigned.
        endpoint = "search";
        // A null array sends no contentTypes filter. Elements must not be null, since value() is
        // called on each.
        if (contentTypes != null) {
            List<String> types = new ArrayList<String>();
            for (final ItaasContentType type : contentTypes) {
                types.add(type.value());
            }
            parameters.put("contentTypes", ItaasUtils.join(types, true));
        }
        // PIN-protected content is excluded from every search.
        parameters.put("CA_RequiresPin", "False");
        parameters.put("enableSuggestions", String.valueOf(enableSuggestions));
        parameters.put("filterAvailability", "True");
        // Both null and empty orderBy leave the parameter out, so no sort is requested.
        if(orderBy != null && !orderBy.isEmpty()) {
            parameters.put("orderBy", orderBy);
        }
        // searchfields and term are always put, whatever their value.
        parameters.put("searchfields", ItaasUtils.join(searchFields));
        parameters.put("term", term);
        // The cache time is read once, at construction.
        parameters.put("cachetime", getCacheTime());
        // "null|" plus the device type, e.g. "null|3", also matches content with no device type.
        parameters.put("ca_devicetypes", "null|" + config.deviceType);
        if (commercialOffer != null) {
            parameters.put("ca_commercialoffer", commercialOffer);
        }
        if (subscriptions != null) {
            parameters.put("ca_subscriptions", subscriptions);
        }
        // Subclasses that add parameters after this constructor must build the key again, as the
        // ones in this package do.
        cacheKey = createCacheKey();
        // Priority 0, as for the channel and menu lists.
        setPriority(0);
    }
    
    /**
     * Devuelve el tipo de dato que se usa para procesar el JSON de la respuesta.
     *
     * @return Tipo de dato de la respuesta.
     */
    @Override
    public Type getResponseType() {
        return new SearchResponseTypeToken(this).getType();
    }
}
