@file:JvmName("SessionKt")

package uy.com.tordevel.cds.models

/**
 * Each key is both the JSON field name and the toMap key, so renaming one changes both outputs.
 */
const val FRONTEND_ID = "id_frontend"
const val USER_ID = "id_usuario"
const val DOMAIN = "dominio"
const val USER = "usuario"
const val REFERENCE_ID = "id_referencia"
const val TYPE = "tipo"
const val IP = "ip"
const val USER_AGENT = "user_agent"
const val SO = "so"
/**
 * Joins SO_NAME and the OS release with one space.
 */
const val SO_FORMAT = "%s %s"
const val DEVICE = "dispositivo"
const val IP_REFERENCE = "ip_referenciada"
const val EXPIRATION = "expiracion_inicial"
const val CHARACTERISTICS = "caracteristicas"
const val JWT_AUTH = "autenticacion_jwt"
const val DEVICE_ID = "id_dispositivo"
const val EXTRA_DATA = "datos"
const val SO_NAME = "Android"
