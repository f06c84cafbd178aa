package com.melvero.mca.gvpclient.request.itaas.search;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.storage.GenreParser;
import com.melvero.mca.gvpclient.util.ContentTypes;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;

/**
 * Request para la API genérica de búsqueda: /search
 */
public class GenericCatalogSearchRequest extends SearchRequest {
    
    /**
     * Results mix live schedule items and catalog items, so each entry is handled by kind.
     */
    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasGenericCatalogItem> list = (GVPPaginatedList) response;
        // A null response, a null inner list or an empty list leaves nothing to do.
        if(list != null && list.list != null && list.list.size() > 0) {
            for(final ItaasGenericCatalogItem entry : list.list) {
                // Any pid containing "LSC" anywhere counts as a live schedule item. Each entry's
                // pid must not be null, because indexOf is called without a check.
                if(entry.pid.indexOf("LSC") != -1) {
                    // The flag is set on the entry before its program info is compacted.
                    entry.mIsLiveSchedule = true;
                    ItaasSchedule.compactProgramInfo(entry);
                } else {
                    // Catalog items get id and type derived from the pid itself.
                    entry.id            = ItaasUtils.parseId(entry.pid);
                    entry.type          = ContentTypes.typeOf(entry.pid);
                    // Genres and subscriptions stay null, not empty, when the entry has no
                    // relations.
                    entry.genres        = (entry.relations != null) ? GenreParser.toGenres(entry.relations.genrePids) : null;
                    entry.subscriptions = (entry.relations != null) ? ItaasUtils.toIds(entry.relations.subscriptionPids) : null;
                }
            }
        }
    }
    
    public GenericCatalogSearchRequest() {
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
     * @param fields                 Campos a incluir, de manera que la respuesta no traiga nada más.
     * @param publicReferences       Referencia pública a usar para obtener la lista de ittem relacionados
     * @param enableSuggestions      Activa/Desactiva las sugerencias en caso de no haber resultados (como las sugerencias de Google).
     * @param commercialOffer        Oferta comercial del producto.
     * @param subscriptions          Subscripciones del usuario.
     * @param offset                 Posición del primer elemento a retornar.
     * @param limit                  Número máximo de elementos a retornar.
     */
    private GenericCatalogSearchRequest(
        final ClientConfig config,
        final ItaasContentType[] contentTypes,
        final String term,
        final String orderBy,
        final String[] searchFields,
        final String[] fields,
        final String[] publicReferences,
        final boolean enableSuggestions,
        final String commercialOffer,
        final String subscriptions,
        final int offset,
        final int limit
    ) {
        super(config, contentTypes, term, orderBy, searchFields, enableSuggestions, commercialOffer, subscriptions, offset, limit);
        
        // The relations and fields are added after the base constructor has already built a cache
        // key.
        parameters.put("includeRelations", ItaasUtils.join(publicReferences));
        parameters.put("fields", ItaasUtils.join(fields));
        
        // Rebuilt here so the key also covers includeRelations and fields. Without this, searches
        // differing only in fields would share a key.
        cacheKey = createCacheKey();
    }
    
    /**
     * Devuelve el tipo de dato que se usa para procesar el JSON de la respuesta.
     *
     * @return Tipo de dato de la respuesta.
     */
    @Override
    public final Type getResponseType() {
        return new GenericCatalogSearchTypeToken(this).getType();
    }
    
    /**
     * Crea una búsqueda simple que obtiene unos campos determinados.
     *
     * @param config          Configuración del cliente.
     * @param term            Término de búsqueda.
     * @param searchFields    Campos en los que queremos realizar la búsqueda.
     * @param sort            Campo para realizar el sort. Si es null o vacío no se ordena.
     * @param commercialOffer Oferta comercial del producto.
     * @param limit           Número máximo de elementos a retornar.
     */
    public static GenericCatalogSearchRequest createSimple(final ClientConfig config, final String term, final String[] searchFields, final String sort, final String commercialOffer, final int limit) {
        // Same as createWithOptions with suggestions off, no subscriptions filter and offset 0.
        return createWithOptions(
            config,
            term,
            searchFields,
            sort,
            false,
            commercialOffer,
            DEFAULT_SUBSCRIPTIONS,
            0,
            limit
        );
    }
    
    /**
     * Crea una búsqueda sencilla de películas, series y programación en directo, obteniendo el tipo de información que se suele mostrar en la descripción del mismo.
     *
     * @param config           Configuración del cliente.
     * @param term             Término de búsqueda.
     * @param searchFields     Campos en los que queremos realizar la búsqueda.
     * @param sort             Campo para realizar el sort. Si es null o vacío no se ordena.
     * @param enableSuggestions      Activa/Desactiva las sugerencias en caso de no haber resultados (como las sugerencias de Google).
     * @param commercialOffer  Oferta comercial del producto.
     * @param subscriptions    Subscripciones del usuario.
     * @param offset           Posición del primer elemento a retornar.
     * @param limit            Número máximo de elementos a retornar.
     */
    public static GenericCatalogSearchRequest createWithOptions(
        final ClientConfig config,
        final String term,
        final String[] searchFields,
        final String sort,
        final boolean enableSuggestions,
        final String commercialOffer,
        final String subscriptions,
        final int offset,
        final int limit) {
        
        // Live schedule items are searched along with movies and series, which is why
        // processOffline has to tell them apart.
        final ItaasContentType[] contentTypes = new ItaasContentType[]{ItaasContentType.MOVIE, ItaasContentType.SERIE, ItaasContentType.LIVESCHEDULE};
        final String[] publicReferences = new String[]{"ProductDependencies", "Genre", "provider"};
        // One field list for both kinds of item, including Start, End and the channel fields
        // alongside the VOD fields.
        final String[] fields = new String[]{"pid", "title", "duration", "CommercializationType", "distributor", "releasedate", "Start", "End",
            "LiveProgramPid", "liveChannelPid", "ChannelName", "images.Cover", "images.VideoFrame", "images.LandscapeCover",
            "images.Banner", "images.PortraitArt", "AgeRatingPid"};
        
        // sort goes in as orderBy. A null or empty value leaves the orderBy parameter out.
        return new GenericCatalogSearchRequest(
            config,
            contentTypes,
            term,
            sort,
            searchFields,
            fields,
            publicReferences,
            enableSuggestions,
            commercialOffer,
            subscriptions,
            offset,
            limit
        );
    }
}
