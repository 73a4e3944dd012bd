package uy.com.tordevel.cds.constants

/**
 * Contains resources objects keys, uri and request name.
 */
object ConstantApiUsers {
    /** Endpoint for users request */
    private const val ENDPOINT = "/api-usuarios"
    /** Session specific endpoint */
    const val SESSION = "$ENDPOINT/sesiones"
    /** Users specific endpoint */
    const val USERS = "$ENDPOINT/usuarios"
    /** Endpoint to promote session */
    const val PROMOTE_SESSION = "$SESSION/promover"
    /** Endpoint of list resources */
    const val LISTS = "$ENDPOINT/listas"
    /** Endpoint to obtain list by name */
    const val GET_LISTS = "$LISTS/{lista}"
    /** Endpoint to add a content to list api url */
    const val ADD_CONTENT_TO_LIST = "$LISTS/agregar_contenido"
    /** Endpoint to remove a content from list api url */
    const val REMOVE_CONTENT_FROM_LIST = "$LISTS/remover_contenido"
    /** Endpoint for user authorizations list */
    const val AUTHORIZATIONS = "$ENDPOINT/autorizaciones"
    /** Endpoint for close user session */
    const val END_SESSION = "$SESSION/cerrar"
    /** Active session value */
    const val ACTIVE_SESSION_VALUE = 1
    /** LIFO ordering query param value */
    const val LIST_ORDER_LIFO = "LIFO"
    /** FIFO ordering query param value */
    const val LIST_ORDER_FIFO = "FIFO"
}
