/*
 * Pairs each filter with the literal key held in its value property, so code names a filter by
 * constant while the string carries the exact spelling; renaming a constant leaves the key
 * unchanged, but editing a value changes it.
 */
package uy.com.tordevel.cds.enums

/**
 * Contains the filter type parameters descriptor values to complete request set up
 */
enum class FilterType(val value: String) {

    CHILDRENS_PUBLIC("apto_para_publico_infantil"),
    CATEGORIES("categorias"),
    CLASSIFICATION("clasificacion"),
    COUNT("count"),
    DESCRIPTION("descripcion"),
    SHORT_DESCRIPTION("descripcion_corta"),
    FEATURED("destacado"),
    DELETED("eliminado"),
    TAGS("etiquetas"),
    ENABLE("habilitado"),
    ID("id"),
    ID_PARENT_CATEGORY("id_categoria_padre"),
    /**
     * LIMIT and OFFSET hold the same strings as Params.LIMIT and Params.OFFSET, so either source
     * yields identical keys.
     */
    LIMIT("limit"),
    NAME("nombre"),
    SHORT_NAME("nombre_corto"),
    FANTASY_NAME("nombre_fantasia"),
    OFFSET("offset"),
    /**
     * ORDERING, ORDER and ORDEN are three distinct keys, not aliases; ORDER and ORDEN differ by
     * one letter, so choose by the exact string needed.
     */
    ORDERING("ordenamiento"),
    ORDER("order"),
    ORDEN("orden"),
    ORDER_BY("order_by"),
    STATUS("estado"),
    TYPE_ACCESS("tipo_acceso"),
    VIDEO_LENGTH_SECONDS("video_duracion_segundos"),
    VIDEO_LENGTH_SECONDS_MIN("video_duracion_segundos_min"),
    VIDEO_LENGTH_SECONDS_MAX("video_duracion_segundos_max"),
    VIDEO_LENGTH("video_duracion"),
    VIDEO_YEAR("video_year"),
    VIDEO_STUDIO("video_estudio"),
    VIDEO_PRODUCERS("video_productores"),
    VIDEO_ACTORS("video_actores"),
    VIDEO_DIRECTORS("video_directores"),
    VIDEO_COUNTRY("video_pais_de_origen"),
    VISIBLE("es_visible"),
    CONTENT_TYPE("tipo_contenido"),
    DATE_CREATED_TO("fecha_creado_hasta"),
    DATE_CREATED_FROM("fecha_creado_desde"),
    DATE_MODIFY_TO("fecha_modificado_hasta"),
    DATE_MODIFY_FROM("fecha_modificado_desde"),
    DATE_PUBLISH_INIT_TO("fecha_publicacion_inicio_hasta"),
    DATE_PUBLISH_INIT_FROM("fecha_publicacion_inicio_desde"),
    DATE_PUBLISH_INIT("fecha_publicacion_inicio"),
    DATE_PUBLISH_END_TO("fecha_publicacion_fin_hasta"),
    DATE_PUBLISH_END_FROM("fecha_publicacion_fin_desde"),
    PUBLISH("publicado"),
    ID_PARENT_PACKAGE("id_paquete_padre"),
    DOMAIN("dominio"),
    /**
     * USER, ID_REFERENCE and, below, TOKEN and WINDOW repeat the strings of Params.USER,
     * Params.ID_REFERENCE, Params.TOKEN and Params.WINDOW.
     */
    USER("usuario"),
    ID_REFERENCE("id_referencia"),
    CONTACT("contacto"),
    EMAIL("email"),
    LASTNAME("apellido"),
    TOKEN("token"),
    PROVIDER("proveedor"),
    CHAPTERS("capitulos"),
    FINISHED_PLAYBACKS("reproduccion_completa"),
    PREV_DAYS("dias_previos"),
    NEXT_DAYS("dias_siguientes"),
    EPG_BASE_DATE("fecha"),
    WINDOW("ventana"),
    FIELD_TEXT("fieldText"),
    ORIGIN_DELETED("eliminado_origen"),
    JUST_PROGRAMS("solo_programas"),
    EVENT_STARTS_TO("evento_fecha_inicio_hasta"),
    EVENT_ENDS_FROM("evento_fecha_fin_desde"),
    EVENT_STARTS_FROM("evento_fecha_inicio_desde"),
    GENRE("genero"),
    SUBTYPE("subtipo"),
    /**
     * PACKAGE holds the same string as ConstantApiContent.PACKAGES; the trailing comma after the
     * last entry is legal in a Kotlin enum.
     */
    PACKAGE("paquetes"),
    CONTENT_ID("contenido_id"),
    IN_SERIE("en_serie"),
    METADATA("metadata"),
}
