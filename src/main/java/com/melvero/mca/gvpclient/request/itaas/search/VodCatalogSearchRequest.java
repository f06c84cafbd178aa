package com.melvero.mca.gvpclient.request.itaas.search;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;

/**
 * Request para la API genérica de búsqueda en VOD para el catálogo: /search
 */
public class VodCatalogSearchRequest extends SearchRequest {
    
    /**
     * A null response, a null inner list or an empty list skips compaction.
     */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasVodCatalogItem> list = (GVPPaginatedList) response;
        if(list != null && list.list != null && list.list.size() > 0) {
            for(final ItaasVodCatalogItem entry : list.list) {
                ItaasVodCatalogItem.compact(entry);
            }
        }
    }
    
    public VodCatalogSearchRequest() {
        super();
    }
    
    /**
     * Crea una request de búsqueda por término simple o avanzada, del tipo "término" e/o "campo:término". Ej.: term=don quijote&searchfields=title,persongroups.name
     * @param config                Configuración del cliente.
     * @param contentTypes          Si deseas filtrar por tipo de contenido, debes rellenar el parámetro con los tipos deseados: MOVIE, PERSON, SERIE...
     * @param term                  Término de búsqueda.
     * @param orderBy                Realiza un sort según el campo o campos dados.
     * @param searchFields          Campos en los que queremos realizar la búsqueda.
     * @param fields                Campos a incluir, de manera que la respuesta no traiga nada más.
     * @param commercializationType Incluyr elementos con el commercialization type indicado.
     * @param publicReferences      Referencia pública a usar para obtener la lista de ittem relacionados
     * @param enableSuggestions     Activa/Desactiva las sugerencias en caso de no haber resultados (como las sugerencias de Google).
     * @param commercialOffer       Oferta comercial del producto.
     * @param subscriptions         Subscripciones del usuario.
     * @param offset                Posición del primer elemento a retornar.
     * @param limit                 Número máximo de elementos a retornar.
     */
    public VodCatalogSearchRequest(
        final ClientConfig config,
        final ItaasContentType[] contentTypes,
        final String term,
        final String orderBy,
        final String[] searchFields,
        final String[] fields,
        final String[] commercializationType,
        final String[] publicReferences,
        final boolean enableSuggestions,
        final String commercialOffer,
        final String subscriptions,
        final int offset,
        final int limit
    ) {
        // The base adds the shared search parameters and a first cache key. The VOD-specific ones
        // follow.
        super(config, contentTypes, term, orderBy, searchFields, enableSuggestions, commercialOffer, subscriptions, offset, limit);
        
        parameters.put("includeRelations", ItaasUtils.join(publicReferences));
        // Sent only when at least one type is given, joined with "|". For example, {"tvod",
        // "svod"} becomes "tvod|svod". With null or an empty array, no commercialization filter is
        // sent.
        if(commercializationType != null && commercializationType.length > 0) {
            parameters.put("ca_commercializationtype", ItaasUtils.join(commercializationType, "|"));
        }
        parameters.put("fields", ItaasUtils.join(fields));
        // Rebuilt so the key includes includeRelations, ca_commercializationtype and fields, which
        // the base key lacks.
        cacheKey = createCacheKey();
    }
    
    /**
     * Short form: no commercialization filter, suggestions off, no subscriptions filter, offset 0.
     */
    public VodCatalogSearchRequest(
        final ClientConfig config,
        final ItaasContentType[] contentTypes,
        final String term,
        final String orderBy,
        final String[] searchFields,
        final String[] fields,
        final String[] publicReferences,
        final String commercialOffer,
        final int limit) {
        
        // The null in the commercializationType position leaves out the ca_commercializationtype
        // parameter.
        this(
            config,
            contentTypes,
            term,
            orderBy,
            searchFields,
            fields,
            null,
            publicReferences,
            false,
            commercialOffer,
            DEFAULT_SUBSCRIPTIONS,
            0,
            limit
        );
    }
    
    /**
     * Devuelve el tipo de dato que se usa para procesar el JSON de la respuesta.
     *
     * @return Tipo de dato de la respuesta.
     */
    @Override
    public final Type getResponseType() {
        // A fresh token per call carries the full generic response type for Jackson.
        return new VodCatalogSearchTypeToken(this).getType();
    }
    
    /**
     * Crea una búsqueda sencilla para el catálogo de VOD, obteniendo el tipo de información que se suele mostrar en la descripción del mismo.
     *
     * @param config          Configuración del cliente.
     * @param term            Término de búsqueda.
     * @param searchFields    Campos en los que queremos realizar la búsqueda.
     * @param sort            Campo para realizar el sort. Si es null o vacío no se ordena.
     * @param enableSuggestions  Activa/Desactiva las sugerencias en caso de no haber resultados (como las sugerencias de Google).
     * @param commercialOffer Oferta comercial del producto.
     * @param subscriptions   Subscripciones del usuario.
     * @param offset          Posición del primer elemento a retornar.
     * @param limit           Número máximo de elementos a retornar.
     */
    public static VodCatalogSearchRequest createVod(
        final ClientConfig config,
        final String term,
        final String[] searchFields,
        final String sort,
        final boolean enableSuggestions,
        final String commercialOffer,
        final String subscriptions,
        final int offset,
        final int limit) {
        
        // Movies and series only. Unlike GenericCatalogSearchRequest.createWithOptions, no live
        // schedule items are searched.
        final ItaasContentType[] contentTypes = new ItaasContentType[]{ItaasContentType.MOVIE, ItaasContentType.SERIE};
        final String[] publicReferences = new String[]{"ProductDependencies", "Genre", "provider"};
        // "networkcatchup" is not in this list. createNetworkCatchup searches that type alone, so
        // the two searches never overlap on it.
        final String[] commercializationType = new String[] {
            "unknown",
            "catchup",
            "tvod",
            "svod",
            "freevod",
            "externalcatchup",
            "transparentcatchup"
        };
        // Fields limited to what a catalog tile shows: ids, title, duration, commercialization
        // type and images.
        final String[] fields = new String[]{
            "pid", 
            "title", 
            "duration", 
            "CommercializationType",
            "images.Banner",
            "images.Cover",
            "images.LandscapeCover",
            "images.PortraitArt"
        };
        
        return new VodCatalogSearchRequest(
            config,
            contentTypes,
            term,
            sort,
            searchFields,
            fields,
            commercializationType,
            publicReferences,
            enableSuggestions,
            commercialOffer,
            subscriptions,
            offset,
            limit
        );
    }
    
    /**
     * Crea una búsqueda sencilla para el catálogo de NetworkCatchup.
     *
     * @param config          Configuración del cliente.
     * @param term            Término de búsqueda.
     * @param searchFields    Campos en los que queremos realizar la búsqueda.
     * @param sort            Campo para realizar el sort. Si es null o vacío no se ordena.
     * @param enableSuggestions  Activa/Desactiva las sugerencias en caso de no haber resultados (como las sugerencias de Google).
     * @param commercialOffer Oferta comercial del producto.
     * @param subscriptions   Subscripciones del usuario.
     * @param offset          Posición del primer elemento a retornar.
     * @param limit           Número máximo de elementos a retornar.
     */
    public static VodCatalogSearchRequest createNetworkCatchup(
        final ClientConfig config,
        final String term,
        final String[] searchFields,
        final String sort,
        final boolean enableSuggestions,
        final String commercialOffer,
        final String subscriptions,
        final int offset,
        final int limit) {
        
        // Same content types as createVod. Only the commercialization filter and the requested
        // data differ.
        final ItaasContentType[] contentTypes = new ItaasContentType[]{ItaasContentType.MOVIE, ItaasContentType.SERIE};
        // Only ProductDependencies is included. Genre and provider are not requested here.
        final String[] publicReferences = new String[]{"ProductDependencies"};
        // A single value, so the joined parameter is just "networkcatchup" with no separator.
        final String[] commercializationType = new String[] {
            "networkcatchup"
        };
        // Adds releasedate, distributor and images.VideoFrame, and omits duration and the cover
        // images used by createVod.
        final String[] fields = new String[]{
            "releasedate", 
            "distributor", 
            "pid", 
            "title", 
            "CommercializationType", 
            "images.VideoFrame", 
            "images.Banner"
        };
        
        return new VodCatalogSearchRequest(
            config,
            contentTypes,
            term,
            sort,
            searchFields,
            fields,
            commercializationType,
            publicReferences,
            enableSuggestions,
            commercialOffer,
            subscriptions,
            offset,
            limit
        );
    }
}
