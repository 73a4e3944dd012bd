package uy.com.tordevel.cds.constants

/**
 * Contains resources objects keys, uri and request name.
 */
object ConstantApiContent {
    /** Endpoint for single response requests */
    const val ENDPOINT_SINGLE_REPONSE = "/api-contenidos/{method}/{id}"
    /** Endpoint for subresources response requests */
    const val ENDPOINT_SUB_RESPONSE = "/api-contenidos/{method}/{sub}"
    /** Endpoint for composite response request */
    const val ENDPOINT_COMPOSITE_REPONSE = "/api-contenidos/{method}/{sub}/{id}"
    /** Endpoint for groups contents requests */
    const val ENDPOINT_GROUP_CONTENTS = "/api-contenidos/{method}/{id}/contenidos"
    /** Endpoint for mixed response request */
    const val ENDPOINT_MIXED_REPONSE = "/api-contenidos/{method}/{parentId}/{sub}/{id}"
    /** Endpoint for resources with their responses and relation to users */
    const val ENDPOINT_ALL_RESPONSE = "/api-contenidos/{method}"
    /** To obtain available content categories */
    const val CATEGORIES = "categorias"
    /** To obtain package ids which the domain is authorized to consume */
    const val AUTHORIZED_CONTENTS = "autorizados"
    /** To obtain banner list items data */
    const val BANNERS = "listadebanners"
    /** Value for program camera type */
    const val CAMERAS = "camaras"
    /** To obtain content list */
    const val CONTENTS = "contenidos"
    /** To list latest content watched by the user */
    const val CONTENT_VIEWED = "contenidos_visualizados"
    /** To obtain config resource data */
    const val CONFIG = "config"
    /** To obtain channels */
    const val CHANNELS = "canales"
    /** To obtain live channels */
    const val LIVE_CHANNELS = "envivo"
    /** To obtain DVR programs for a channel */
    const val PROGRAMS = "programas"
    /** To obtain electronic programming guide data for a live channel */
    const val EPG = "epg"
    /** To obtain the object that represents the group with published packages and events (Published events are obtained with "include = _published_") */
    const val GROUP = "grupos"
    /** To obtain the list of packages (Optional*: obteiner content list: include = 'contenidos') */
    const val PACKAGES = "paquetes"
    /** To obtain the list of packages with their published events (Optional*: obteiner the content list: include='contenidos') */
    const val EVENTS = "eventos"
    /** To obtain the list of tag categories, with their respective tags.*/
    const val TAGS = "etiquetas"
    /** To obtain multimedia video entities */
    const val VIDEO = "videos"
    /** To obtain a list of series.	*/
    const val SERIES = "series"
    /** To obtain the seasons object that is related to the serie. */
    const val TEMPORADA = "temporada"
    /** To call the search service */
    const val SEARCH = "busqueda"
    /** To obtain a default list of user's playlists. */
    const val LISTED = "listado"
    /** To obtain categories with their videos list. */
    const val VIDEOS_CATEGORY = "videos-categoria"
    /** To obtain the list of playlists created by the user's.*/
    const val LIST = "listas"
    /** To obtain related content of content being viewed */
    const val RELATED = "relacionados"
    /** To obtain similar content */
    const val SIMILAR = "semejantes"
    /** To obtain SVOD content type value */
    const val SVOD = "SVOD"
    /** To obtain TVOD content type value */
    const val TVOD = "TVOD"
    /** To obtain TLIVE content type value */
    const val TLIVE = "TLIVE"
    /** To obtain FLIVE content type value */
    const val FLIVE = "FLIVE"
    /** To obtain SLIVE content type value */
    const val SLIVE = "SLIVE"
    /** To play catchup capable broadcast contents */
    const val WINDOW = "VENTANA_LICENCIA"
    /** To obtain cast template enabled */
    const val CAST_KEY = "castEnabled"
}
