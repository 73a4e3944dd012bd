/*
 * Pairs each trace field with the literal key in value; the keys mix camelCase, such as assetId,
 * and snake_case, such as user_id, so each must be copied exactly as written.
 */
package uy.com.tordevel.cds.enums

enum class Traces(val value: String) {
    ASSET_ID("assetId"),
    /**
     * Same string as FilterType.CONTENT_ID.
     */
    CONTENT_ID("contenido_id"),
    CONTENT_IMAGE("image"),
    CONTENT_LENGTH("content_length"),
    CONTENT_NAME("contenido_nombre"),
    CONTENT_TYPE("contenido_tipo"),
    CONTENT_PAID("contenido_paid"),
    CUSTOMER_DOMAIN("customer_domain"),
    CUSTOMER_ID("customer_id"),
    CUSTOMER_USER("customer_user"),
    DEVICE("device"),
    DEVICE_ID("device_id"),
    DRM_ENABLED("drmEnabled"),
    FRONTEND_ID("frontend"),
    MERCHANT("merchant"),
    USER_ID("user_id"),
    USER_NAME("user_name"),
    USER_REF("customer_reference_id"),
    /**
     * OPERATING_SYSTEM, PLAYBACK_ERROR and SESSION_TOKEN share their strings with Params.SO,
     * Params.PLAYBACK_ERROR and Params.SESION_TOKEN.
     */
    OPERATING_SYSTEM("so"),
    PLAYBACK_ERROR("playback_error"),
    PLAYBACK_INFO("playback_info"),
    PLAYBACK_MESSAGE("playback_mensaje"),
    PLAYBACK_POSITION("playback_current_position"),
    PLAYBACK_TOKEN("playback_token"),
    PLAYBACK_URL("playback_url"),
    PROVIDER("contenido_proveedor"),
    REFERENCE_IP("reference_ip"),
    SERVICE_ID("service"),
    SESSION_ID("sessionId"),
    SESSION_TOKEN("sesion_token"),
    SESSION_TYPE("sesion_type"),
    SESSION_USER("userId"),
    TRACING_ENABLED("trackEnabled"),
}
