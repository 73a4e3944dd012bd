package uy.com.tordevel.cds.constants

/**
 * Contains request query param key identifiers
 */
object Params {

    /** To filter by token */
    const val TOKEN = "token"
    /** To filter by user name */
    const val USER = "usuario"
    /** For register session action */
    const val ACTION = "accion"
    /** JWT authentication param name */
    const val JWT_AUTH = "autenticacion_jwt"
    /** For active or all user sessions params (sesion_activa=1)*/
    const val ACTIVE_SESSION = "sesion_activa"
    /** API key param name */
    const val API_KEY = "api_key"
    /** Session token key param name */
    const val SESION_TOKEN = "sesion_token"
    /** Client IP param name */
    const val CLIENT_IP = "client_ip"
    /** Type key param name */
    const val TYPE = "tipo"
    /** To filter content by category id */
    const val CATEGORY = "categoria"
    /** Limit constant used in multiple endpoint request including pagination */
    const val LIMIT = "limit"
    /** Offset constant used in multiple endpoint request including pagination */
    const val OFFSET = "offset"
    /** To select list name key where list create/update/delete/get operations */
    const val LIST_NAME ="lista"
    /** Param to operate with default query param for list name */
    const val LIST_NAME_PARAM_QUERY = "p"
    /** To obtain referenced lists in listing/get operations */
    const val ID_REFERENCE = "id_referencia"
    /** To obtain context specific information like content id */
    const val CONTENT_ID = "id_contenido"
    /** Public id param name */
    const val PUBLIC_ID = "public_id"
    /** Frontend id param name */
    const val ID_FRONTEND = "id_frontend"
    /** To specify order of list when updating resource */
    const val LIST_ORDER = "orden_lista"
    /** references for banners lists */
    const val BANNER_LIST_NAME = "nombre"
    /**
     * Goes with BANNER_LIST_NAME as the other way to reference a banner list. Its value "id" is
     * the same string as Url.ID, but this is a query param key and Url.ID is a path placeholder
     * name. Changing one leaves the other as it is.
     */
    const val BANNER_LIST_ID = "id"
    /** Reference IP key param name */
    const val IP_REFERENCE = "ip_referenciada"
    /** Client user agent details */
    const val USER_AGENT = "user_agent"
    /** Client IP */
    const val IP = "ip"
    /** Client operative system where client perform play action */
    const val SO = "so"
    /** User device type info where client perform play action */
    const val DEVICE = "dispositivo"
    /** Message with details at playback error events */
    const val PLAYBACK_ERROR = "playback_error"
    /** Playback time window param name */
    const val WINDOW = "ventana"
    /** Param for date in tracing trace */
    const val DATETIME = "report_date_time"
    /** Param for domain in tracing trace */
    const val DOMAIN = "dominio"
}
