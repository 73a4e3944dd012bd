/*
 * Holds one client session as a Gson-mapped, Serializable model whose fields use Spanish wire keys
 * declared as top-level constants below. Defaults mark a new session as anonymous and fill the
 * user agent and OS from configuration and the device. toMap, toString and serialize give three
 * views of the same fields, and expired checks the expiration stamp against the current time.
 */
package uy.com.tordevel.cds.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import uy.com.tordevel.cds.CdsConfiguration
import uy.com.tordevel.cds.enums.TypeOfSession
import uy.com.tordevel.cds.extensions.toDate

data class Session(
    @SerializedName(FRONTEND_ID)
    var frontendId: Int? = null,
    @SerializedName(USER_ID)
    var userId: Int? = null,
    @SerializedName(DOMAIN)
    var domain: String? = null,
    @SerializedName(USER)
    var userName: String? = null,
    @SerializedName(REFERENCE_ID)
    var referenceId: String? = null,
    @SerializedName(TYPE)
    var type: String? = TypeOfSession.ANONYMOUS.value,
    @SerializedName(IP)
    var ip: String? = null,
    @SerializedName(USER_AGENT)
    var userAgent: String? = CdsConfiguration.userAgent,
    @SerializedName(SO)
    var so: String? = String.format(SO_FORMAT, SO_NAME, android.os.Build.VERSION.RELEASE),
    @SerializedName(DEVICE)
    var device: String? = null,
    @SerializedName(IP_REFERENCE)
    var ipReference: String? = null,
    @SerializedName(EXPIRATION)
    var expiration: String? = null,
    @SerializedName(TOKEN)
    var token: String? = null,
    @SerializedName(CHARACTERISTICS)
    var characteristics: String? = null,
    @SerializedName(JWT_AUTH)
    var jwtToken: String? = null,
    @SerializedName(DEVICE_ID)
    var deviceId: Int? = null,
    @SerializedName(EXTRA_DATA)
    var data: String? = ""
): Serializable {

    /**
     * These getters turn null into an empty string through defaultValue, so callers never receive
     * null.
     */
    val username: String get() = defaultValue(userName)

    val userDomain: String get() = defaultValue(domain)

    val sessionToken: String get() = defaultValue(token)

    val jwtAuth: String get() = defaultValue(jwtToken)

    // Only non-empty values are kept, sorted by key
    fun toMap(): Map<String, String> =
        mapOf(
            FRONTEND_ID to frontendId?.toString(),
            USER_ID to userId?.toString(),
            DOMAIN to domain,
            USER to userName,
            REFERENCE_ID to referenceId,
            TYPE to type,
            IP to ip,
            USER_AGENT to userAgent,
            SO to so,
            DEVICE to device,
            IP_REFERENCE to ipReference,
            TOKEN to token,
            CHARACTERISTICS to characteristics,
            JWT_AUTH to jwtToken,
            DEVICE_ID to deviceId?.toString(),
            EXTRA_DATA to data
        ).filterValues { !it.isNullOrEmpty() }.toSortedMap() as Map<String, String>

    /**
     * A missing expiration, or one that toDate cannot turn into a date, counts as expired;
     * otherwise this is true only when the stamp lies before now.
     */
    fun expired(): Boolean =
        expiration?.toDate()?.before(Calendar.getInstance().time) ?: true

    /**
     * Because type defaults to the anonymous value, a Session built without a type reports true.
     */
    val isAnonymous: Boolean get() = type == TypeOfSession.ANONYMOUS.value

    override fun toString(): String = toMap().toString()

    /**
     * Unlike toMap, the JSON keeps expiration and empty strings such as the default data, while
     * Gson by default drops null fields.
     */
    fun serialize(): String = Gson().toJson(this)

    fun defaultValue(value: String?): String = value ?: ""
}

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
 * With SO_NAME and a release of 13, the default so value becomes Android 13.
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
