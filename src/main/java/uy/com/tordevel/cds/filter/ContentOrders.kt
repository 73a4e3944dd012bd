/*
 * Each constant's value is the attribute string that orderBy writes under the ORDER_BY key.
 */
package uy.com.tordevel.cds.filter

enum class ContentOrders(val value: String) {

    DEFAULT_CONTINUE_WATCHING_ORDER("reproduccion_fecha_finalizacion"),
    DEFAULT_VIDEOS_ORDER("fecha_creado"),
    DEFAULT_AUTHORIZED_VIDEOS_ORDER("vigencia_fin"),
    DEFAULT_COMING_SOON_CONTENTS_ORDER("fecha_publicacion_inicio")
}
